package unnamed;

/**
 * What NetworkSettlePolicy asks for, in order; AlrotroVpnService.handleNetworkEvents carries each
 * out.
 */
public interface PolicyAction {
}
