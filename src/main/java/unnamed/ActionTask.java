/*
 * Bundles several small deferred actions into one callable: the kind code picks the branch that
 * call() runs, and each branch casts the two stored objects to the types it needs. Kinds 0 to 3
 * detach a subscription or a camera availability callback. Kind 5 saves config text, and kind 6
 * passes a network path change to the VPN service once its kernel is set. Kind 4 does the most
 * work: it parses a probe config map, picks a route mode and a non-VPN network, runs DNS and HTTP
 * probes in parallel, falls back to TCP probes and builds a result map. Any other kind checks
 * camera stream use cases.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;

import com.alrotro.mobileclient.MainActivity;
import com.alrotro.mobileclient.AlrotroVpnService;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * first and second have no fixed type, so a kind paired with the wrong objects fails with a
 * ClassCastException inside call().
 */
public final class ActionTask implements TaskCallable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            // Kinds 0 to 3 only detach something and always return the unit value.
            case 0:
                CameraConsumer consumer = (CameraConsumer) this.first;
                Subscription subscription = (Subscription) this.second;
                consumer.unsubscribe(subscription);
                return UnitValue.INSTANCE;
            case 1:
                CameraManager cameraManager = (CameraManager) this.first;
                CameraAvailabilityCallback callbackWrapper = (CameraAvailabilityCallback) this.second;
                cameraManager.unregisterAvailabilityCallback(callbackWrapper);
                return UnitValue.INSTANCE;
            case 2:
                CameraAvailabilityMonitor monitor = (CameraAvailabilityMonitor) this.first;
                CameraAvailabilityCallback availabilityCallback = (CameraAvailabilityCallback) this.second;
                monitor.cameraManager.unregisterAvailabilityCallback(availabilityCallback);
                return UnitValue.INSTANCE;
            case 3:
                CameraManager callbackManager = (CameraManager) this.first;
                CameraAvailabilityCallback callback = (CameraAvailabilityCallback) this.second;
                callbackManager.unregisterAvailabilityCallback(callback);
                return UnitValue.INSTANCE;
            case 4:
                MainActivity mainActivity = (MainActivity) this.first;
                Map map = (Map) this.second;
                // Every future wait below is measured in milliseconds.
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // The probe supplies the ConnectivityManager used for network selection and the
                // TCP probe routine used as a fallback.
                NetworkProbe probe = new NetworkProbe(mainActivity);
                ProbeConfig config = null;
                try {
                    // tcpTargets is optional: a missing or non-list value yields no targets, and
                    // any entry without a String host and a Number port is dropped, so
                    // [{host:"a",port:443},{host:"b"}] gives only (a, 443).
                    Object rawTargets = map.get("tcpTargets");
                    List list = rawTargets instanceof List ? (List) rawTargets : null;
                    Iterable targets = list == null ? EmptyList.INSTANCE : list;
                    ArrayList tcpTargets = new ArrayList();
                    Iterator it = targets.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        KeyValuePair keyValuePair = null;
                        Map target = next instanceof Map ? (Map) next : null;
                        if (target != null) {
                            Object rawHost = target.get("host");
                            String host = rawHost instanceof String ? (String) rawHost : null;
                            if (host != null) {
                                Object rawPort = target.get("port");
                                Number port = rawPort instanceof Number ? (Number) rawPort : null;
                                if (port != null) {
                                    // intValue() truncates a fractional port, so 443.9 becomes
                                    // 443.
                                    keyValuePair = new KeyValuePair(host, Integer.valueOf(port.intValue()));
                                }
                            }
                        }
                        if (keyValuePair != null) {
                            tcpTargets.add(keyValuePair);
                        }
                    }
                    // httpUrl and the four numeric limits must be present, because new URI(null)
                    // and calling a method on a null Number both throw. dnsHost is cast without a
                    // check, so a missing one stays null and a non-String throws.
                    String dnsHost = (String) map.get("dnsHost");
                    URI httpUrl = new URI((String) map.get("httpUrl"));
                    Object rawExpectBody = map.get("expectBody");
                    String expectBody = rawExpectBody instanceof String ? (String) rawExpectBody : null;
                    // A missing or non-String expectBody becomes an empty string rather than null.
                    String expectedBody = expectBody == null ? "" : expectBody;
                    long dnsTimeoutMs = ((Number) map.get("dnsTimeoutMs")).longValue();
                    long httpTimeoutMs = ((Number) map.get("httpTimeoutMs")).longValue();
                    long tcpTimeoutMs = ((Number) map.get("tcpTimeoutMs")).longValue();
                    config = new ProbeConfig(dnsHost, httpUrl, expectedBody, tcpTargets, dnsTimeoutMs, httpTimeoutMs, tcpTimeoutMs, ((Number) map.get("maxBodyBytes")).intValue());
                } catch (Throwable ignored) {
                    // an invalid test config leaves config null
                }
                // A null config means parsing threw, so the whole task yields null.
                if (config == null) {
                    return null;
                }
                // Without a ConnectivityManager nothing can be chosen or probed, so the task
                // yields null.
                ConnectivityManager connectivityManager = probe.connectivityManager;
                if (connectivityManager == null) {
                    return null;
                }
                // The own tunnel counts as active whenever the service's static activeService
                // reference is set.
                boolean ownVpnActive = AlrotroVpnService.activeService != null;
                // Looks for a VPN transport while this app's own tunnel is not running
                boolean foreignVpn;
                if (!ownVpnActive) {
                    Boolean vpnFound = null;
                    try {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        NetworkCapabilities networkCapabilities = activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
                        boolean hasVpn = false;
                        // The active network is checked first. All networks are scanned only when
                        // that one has no VPN transport, and the scan stops at the first VPN it
                        // finds.
                        if (!(networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                            Network[] allNetworks = connectivityManager.getAllNetworks();
                            int length = allNetworks.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                }
                                NetworkCapabilities otherCapabilities = connectivityManager.getNetworkCapabilities(allNetworks[i]);
                                if (otherCapabilities != null && otherCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                    hasVpn = true;
                                    break;
                                }
                                i++;
                            }
                            vpnFound = Boolean.valueOf(hasVpn);
                        } else {
                            hasVpn = true;
                            vpnFound = Boolean.valueOf(hasVpn);
                        }
                    } catch (Throwable ignored) {
                        // leaves vpnFound null, so no foreign VPN is assumed
                    }
                    // Only an explicit TRUE counts, so the null left by a failed lookup means no
                    // foreign VPN.
                    foreignVpn = Intrinsics.areEqual(vpnFound, Boolean.TRUE);
                } else {
                    foreignVpn = false;
                }
                KeyValuePair selected;
                try {
                    // Candidates must have both the INTERNET and NOT_VPN capabilities, which keeps
                    // the own tunnel and any other VPN out of the selection.
                    Network[] networks = connectivityManager.getAllNetworks();
                    ArrayList candidates = new ArrayList();
                    for (Network network : networks) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        KeyValuePair candidate = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) ? new KeyValuePair(network, capabilities) : null;
                        if (candidate != null) {
                            candidates.add(candidate);
                        }
                    }
                    // Picks the best network: validated +100, Wi-Fi or Ethernet +20, cellular +10
                    Iterator candidateIterator = candidates.iterator();
                    // Only a strictly higher score replaces the current best, so ties keep the
                    // earlier network. Example: validated cellular scores 110 and unvalidated
                    // Wi-Fi scores 20, so cellular wins; two validated Wi-Fi networks both score
                    // 120 and the first one listed stays.
                    Object best;
                    if (!candidateIterator.hasNext()) {
                        best = null;
                    } else {
                        best = candidateIterator.next();
                        // A single candidate is chosen without being scored.
                        if (candidateIterator.hasNext()) {
                            NetworkCapabilities bestCapabilities = (NetworkCapabilities) ((KeyValuePair) best).value;
                            int bestScore = (bestCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? 100 : 0)
                                    + (!bestCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !bestCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                    ? bestCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 10 : 0 : 20);
                            do {
                                Object contender = candidateIterator.next();
                                NetworkCapabilities contenderCapabilities = (NetworkCapabilities) ((KeyValuePair) contender).value;
                                int score = (contenderCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? 100 : 0)
                                        + (!contenderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !contenderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        ? contenderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 10 : 0 : 20);
                                if (bestScore < score) {
                                    best = contender;
                                    bestScore = score;
                                }
                            } while (candidateIterator.hasNext());
                        }
                    }
                    KeyValuePair bestPair = (KeyValuePair) best;
                    if (bestPair != null) {
                        Network bestNetwork = (Network) bestPair.key;
                        NetworkCapabilities bestNetworkCapabilities = (NetworkCapabilities) bestPair.value;
                        selected = new KeyValuePair(bestNetwork, bestNetworkCapabilities);
                    } else {
                        selected = null;
                    }
                } catch (Throwable ignored) {
                    selected = null;
                }
                // A foreign VPN forces DEFAULT. Otherwise the mode is BOUND, or BOUND_STRICT when
                // the own tunnel runs; for example, no foreign VPN with ownVpnActive true gives
                // BOUND_STRICT.
                RouteMode routeMode = foreignVpn ? RouteMode.DEFAULT : ownVpnActive ? RouteMode.BOUND_STRICT : RouteMode.BOUND;
                if (routeMode != RouteMode.DEFAULT && selected == null) {
                    return null;
                }
                // A null network leaves the probes on the default route. In DEFAULT mode a
                // selected network still supplies the capability flags for the result.
                Network probeNetwork = routeMode == RouteMode.DEFAULT || selected == null ? null : (Network) selected.key;
                NetworkCapabilities selectedCapabilities = selected != null ? (NetworkCapabilities) selected.value : null;
                // A cached pool lets the DNS, HTTP and TCP probes run at the same time, and the
                // finally block stops whatever is still running.
                ExecutorService executor = Executors.newCachedThreadPool();
                try {
                    // ProbeTask kind 0 is read as the DNS result string and kind 1 as the HTTP
                    // result map.
                    Future dnsFuture = executor.submit(new ProbeTask(probe, probeNetwork, config, 0));
                    Future httpFuture = executor.submit(new ProbeTask(probe, probeNetwork, config, 1));
                    // Each wait allows 500 ms more than the probe's own timeout, so dnsTimeoutMs
                    // 2000 waits up to 2500 ms. A timeout cancels the task with interruption; any
                    // other failure, or a null value, is reported as timedOut.
                    long dnsWait = config.dnsTimeoutMs + 500;
                    Object dnsValue;
                    try {
                        dnsValue = dnsFuture.get(dnsWait, timeUnit);
                    } catch (TimeoutException e) {
                        dnsFuture.cancel(true);
                        dnsValue = null;
                    } catch (Throwable e) {
                        dnsValue = null;
                    }
                    String dnsResult = (String) dnsValue;
                    if (dnsResult == null) {
                        dnsResult = "timedOut";
                    }
                    // This wait starts only after the DNS wait ends, while the HTTP task has been
                    // running since it was submitted, so it gets up to dnsWait plus httpWait in
                    // total.
                    long httpWait = config.httpTimeoutMs + 500;
                    Object httpValue;
                    try {
                        httpValue = httpFuture.get(httpWait, timeUnit);
                    } catch (TimeoutException e) {
                        httpFuture.cancel(true);
                        httpValue = null;
                    } catch (Throwable e) {
                        httpValue = null;
                    }
                    Map httpResult = (Map) httpValue;
                    if (httpResult == null) {
                        // A missing HTTP result becomes a map holding only error=timedOut, which
                        // has no status, so the TCP fallback runs.
                        httpResult = Collections.singletonMap("error", "timedOut");
                    }
                    // The TCP probes run unless HTTP returned both status 200 and a matched body;
                    // when they are skipped, tcp stays null and diag reports it as skipped.
                    String tcpResult = (!Intrinsics.areEqual(httpResult.get("status"), 200) || !Intrinsics.areEqual(httpResult.get("bodyMatched"), Boolean.TRUE)) ? probe.probeTcp(executor, probeNetwork, config) : null;
                    // In BOUND_STRICT mode a denied DNS, HTTP or TCP outcome discards everything
                    // and returns null; the other modes always build a result.
                    if (routeMode != RouteMode.BOUND_STRICT || (!dnsResult.equals("denied") && !Intrinsics.areEqual(httpResult.get("error"), "denied") && !Intrinsics.areEqual(tcpResult, "denied"))) {
                        String route = routeMode.name().toLowerCase(Locale.ROOT);
                        // Example: with status 200, a matched body and no location, the lines read
                        // route=bound, dns=<dns result>, http=200 matched=true redirect=none,
                        // tcp=skipped.
                        ArrayList diag = CollectionsKt.arrayListOf(new String[]{"route=" + route, "dns=" + dnsResult, httpResult.get("status") != null ? "http=" + httpResult.get("status") + " matched=" + httpResult.get("bodyMatched") + " redirect=" + (httpResult.get("location") != null ? "yes" : "none") : "http=" + httpResult.get("error"), "tcp=" + (tcpResult == null ? "skipped" : tcpResult)});
                        KeyValuePair[] entries = new KeyValuePair[4];
                        entries[0] = new KeyValuePair("dns", dnsResult);
                        entries[1] = new KeyValuePair("http", httpResult);
                        entries[2] = new KeyValuePair("tcp", tcpResult);
                        entries[3] = new KeyValuePair("diag", diag);
                        int capacity = MapBuilder.capacity(4);
                        // A LinkedHashMap keeps the keys in the order dns, http, tcp, diag,
                        // followed by the optional flags.
                        LinkedHashMap result = new LinkedHashMap(capacity);
                        MapBuilder.putAll(result, entries);
                        // Flags exist only when a network was selected. Appending them to diag
                        // also updates the result, because the map holds that same list.
                        if (selectedCapabilities != null) {
                            result.put("captivePortal", Boolean.valueOf(selectedCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)));
                            result.put("validated", Boolean.valueOf(selectedCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)));
                            diag.add("flags captive=" + result.get("captivePortal") + " validated=" + result.get("validated"));
                        }
                        return result;
                    }
                    return null;
                } finally {
                    // shutdownNow interrupts any probe still running, including cancelled ones, on
                    // every exit path.
                    executor.shutdownNow();
                }
            case 5:
                MainActivity activity = (MainActivity) this.first;
                String configText = (String) this.second;
                // Returns TRUE once saveLastConfig has returned.
                TunnelPrefs.saveLastConfig(activity, configText);
                return Boolean.TRUE;
            case 6:
                AlrotroVpnService vpnService = (AlrotroVpnService) this.first;
                NetworkPath change = (NetworkPath) this.second;
                // Path changes are ignored while the service has no kernel. Otherwise the settle
                // policy gets the change with uptime in fractional seconds (12345 ms becomes
                // 12.345), and whatever it returns goes to handleNetworkEvents.
                if (vpnService.kernel != null) {
                    vpnService.handleNetworkEvents(vpnService.settlePolicy.onEvent(new PathUpdate(change), SystemClock.uptimeMillis() / 1000.0d));
                    return UnitValue.INSTANCE;
                }
                return UnitValue.INSTANCE;
            default:
                StreamUseCaseChecker checker = (StreamUseCaseChecker) this.first;
                List surfaces = (List) this.second;
                ClassFactoryHolder cameraInfo = checker.cameraInfo;
                // True only when the camera reports every requested stream use case
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Before Android 13, or when the camera lists no use cases, the answer is
                    // FALSE. With a non-empty list, an empty surface list gives TRUE.
                    long[] useCases = (long[]) ((CameraCharacteristicsProvider) cameraInfo).get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                    if (useCases != null && useCases.length != 0) {
                        HashSet supportedUseCases = new HashSet();
                        for (long useCase : useCases) {
                            supportedUseCases.add(Long.valueOf(useCase));
                        }
                        Iterator surfaceIterator = surfaces.iterator();
                        while (surfaceIterator.hasNext()) {
                            // The first surface whose use case value is missing from the supported
                            // set ends the check with FALSE.
                            if (!supportedUseCases.contains(((StreamUseCaseSurface) surfaceIterator.next()).streamUseCase.value())) {
                                return Boolean.FALSE;
                            }
                        }
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
        }
    }
}
