/*
 * A callable whose kind field selects one of four jobs run on three untyped constructor arguments.
 * The jobs are saving a ruleset file, updating per-network state, storing an encrypted key, or
 * building a runtime from app configuration. Each branch casts first, second and third to the
 * types it expects, so callers must pass matching objects in that order. Any throwable, checked or
 * not, leaves call unchanged through rethrow.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.util.Base64;
import android.util.Log;

import com.alrotro.mobileclient.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public final class SupplierTask implements TaskCallable {
	public final Object first;
	public final Object second;
	public final Object third;
	/**
	 * Values 0, 1 and 2 pick specific jobs; every other value falls to the runtime-building
	 * default branch.
	 */
	public final int kind;

	public SupplierTask(Object first, Object second, Object third, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object call() {
		try {
			switch (this.kind) {
				case 0:
					MainActivity activity = (MainActivity) this.first;
					String name = (String) this.second;
					byte[] data = (byte[]) this.third;
					boolean success = true;
					// Only plain file names are accepted, so nothing is written outside the rulesets folder
					if (name.length() != 0 && StringExt.indexOf(name, '/', 2) < 0 && !StringExt.contains(name, "..", false)) {
						File directory = new File(activity.getNoBackupFilesDir(), "support");
						if (!directory.exists()) {
							directory.mkdirs();
						}
						File rulesetsDir = new File(directory, "rulesets");
						if (!rulesetsDir.exists()) {
							rulesetsDir.mkdirs();
						}
						File outputFile = new File(rulesetsDir, name);
						// Writing to a .tmp sibling and then renaming means the final name appears
						// only after all bytes were written. A failed rename deletes the temp file
						// and yields false.
						File tempFile = new File(rulesetsDir, name.concat(".tmp"));
						FileOutputStream outputStream = new FileOutputStream(tempFile);
						try {
							outputStream.write(data);
						} catch (Throwable e) {
							ResourceCloser.closeFinally(outputStream, e);
							throw e;
						}
						outputStream.close();
						if (!tempFile.renameTo(outputFile)) {
							tempFile.delete();
							success = false;
						}
					} else {
						success = false;
					}
					return Boolean.valueOf(success);
				case 1:
					TransformFunction function = (TransformFunction) this.third;
					BaseNetworkLifecycleComponent component = (BaseNetworkLifecycleComponent) this.first;
					// An empty NetworkState is created and stored the first time a network is
					// seen, so the transform always has a state to edit and refresh sees the
					// change.
					NetworkState state = (NetworkState) component.states.get((Network) this.second);
					if (state == null) {
						state = new NetworkState();
						component.states.put((Network) this.second, state);
					}
					function.transform(state);
					component.refresh();
					return UnitValue.INSTANCE;
				case 2:
					Context context = (Context) this.first;
					String keyName = (String) this.second;
					byte[] bytes = (byte[]) this.third;
					// An empty key is rejected through Failures.raise. Otherwise the bytes are
					// Base64-encoded without line wrapping, encrypted and written atomically to
					// the key's file.
					if (bytes.length != 0) {
						File keyFile = ConfigCipher.keyFile(context, keyName);
						String encodedKey = Base64.encodeToString(bytes, Base64.NO_WRAP);
						AtomicFiles.write(keyFile, ConfigCipher.INSTANCE.encrypt(encodedKey));
						return Boolean.TRUE;
					} else {
						Failures.raise("密钥不能为空");
						return null;
					}
				default:
					AppContainer appContainer = (AppContainer) this.first;
					RuntimeBuilder runtimeBuilder = (RuntimeBuilder) this.second;
					AppScope appScope = (AppScope) this.third;
					ModeAvailability availability = (ModeAvailability) appContainer.modeAvailability.getValue();
					boolean enabled = availability.isEnabled();
					OperatingModeConfig config = enabled ? (OperatingModeConfig) appContainer.modeConfig.getValue() : null;
					// The mode is 0 when availability is disabled or no config is present.
					int mode = config != null ? config.operatingMode : 0;
					if (config != null && mode != 1) {
						if (mode != 0 && (mode == 0 || mode == 1)) {
							Log.e("", "Custom operating mode " + mode + " conflicts with standard modes");
							Failures.raise("kotlin.Unit");
							return null;
						}
					}
					// The mode, the config and both option maps from the container go to the
					// builder together with the app scope.
					return runtimeBuilder.create(mode, config, false, appScope, null, (Map) appContainer.options.getValue(), (Map) appContainer.extraOptions.getValue());
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
