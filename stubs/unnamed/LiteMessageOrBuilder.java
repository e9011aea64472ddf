// Stand-in for the protobuf lite runtime: what a message and its builder share.
package unnamed;

public interface LiteMessageOrBuilder {
}
