/*
 * Callable task that works on the per-alias key file found by ConfigCipher.keyFile. In mode 0 it
 * reads the file, checks for the ENC1. prefix, decrypts the text and Base64-decodes the plaintext
 * into bytes. Each failure becomes either a KeyTemporarilyUnavailableException or a
 * KeyFileException. In other modes it deletes the file and returns TRUE, or null after reporting a
 * failed delete. Checked exceptions leave call() unwrapped through rethrow.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.File;

// Mode 0 reads and decrypts the stored key file for an alias (null if there
// is none); any other mode deletes that file.
public final class KeyStoreFileTask implements TaskCallable {
    public final int mode;
    public final Context context;
    public final String alias;

    public KeyStoreFileTask(int mode, Context context, String alias) {
        this.mode = mode;
        this.context = context;
        this.alias = alias;
    }

    @Override
    public final Object call() {
        try {
            int mode = this.mode;
            Object result = null;
            String alias = this.alias;
            Context context = this.context;
            switch (mode) {
                default: {
                    File file = ConfigCipher.keyFile(context, alias);
                    // A missing file counts as success. Only an existing file that delete()
                    // refuses to remove is reported, and then null is returned instead of TRUE.
                    if (file.exists() && !file.delete()) {
                        CommonUtil.reportError(EncoderUtil.concat("\u5bc6\u94a5\u6587\u4ef6 ", alias, " \u5220\u4e0d\u6389"));
                    } else {
                        result = Boolean.TRUE;
                    }
                    return result;
                }
                case 0: {
                    ConfigCipher cipher = ConfigCipher.INSTANCE;
                    File file = ConfigCipher.keyFile(context, alias);
                    // No file means no stored key, so result stays null and nothing is thrown.
                    if (file.exists()) {
                        String content;
                        try {
                            // Surrounding whitespace is trimmed before the prefix check, so a
                            // trailing newline does not spoil the format.
                            content = StringExt.trim(FileIo.readText(file, TextCharsets.DEFAULT)).toString();
                        }
                        catch (Throwable e) {
                            // ConfigCipher.isTemporary separates transient faults, which become
                            // KeyTemporarilyUnavailableException, from lasting ones, which become
                            // KeyFileException; the same split is applied again after decrypt.
                            if (ConfigCipher.isTemporary(e)) {
                                throw new KeyTemporarilyUnavailableException("\u8fd9\u4f1a\u513f\u8bfb\u4e0d\u51fa\u5bc6\u94a5\u6587\u4ef6 ".concat(alias), e);
                            }
                            throw new KeyFileException("\u8bfb\u4e0d\u51fa\u5bc6\u94a5\u6587\u4ef6 ".concat(alias), e);
                        }
                        // Content without the ENC1. prefix is rejected before any decryption is
                        // tried, and the exception carries a null cause.
                        if (!StringMatchExt.startsWith(content, "ENC1.", false)) {
                            throw new KeyFileException(EncoderUtil.concat("\u5bc6\u94a5\u6587\u4ef6 ", alias, " \u683c\u5f0f\u4e0d\u5bf9"), null);
                        }
                        String decrypted;
                        try {
                            decrypted = cipher.decrypt(content, false);
                        }
                        catch (Throwable e) {
                            if (ConfigCipher.isTemporary(e)) {
                                // The simple class name of the caught exception is added to the
                                // message, so the log shows which failure happened.
                                throw new KeyTemporarilyUnavailableException("\u7cfb\u7edf\u5bc6\u94a5\u5e93\u8fd9\u4f1a\u513f\u53d6\u4e0d\u51fa\u5bc6\u94a5 " + alias + "(" + e.getClass().getSimpleName() + ")", e);
                            }
                            throw new KeyFileException("\u5bc6\u94a5 " + alias + " \u89e3\u4e0d\u5f00(" + e.getClass().getSimpleName() + ")", e);
                        }
                        try {
                            // The decoded bytes are the result.
                            result = Base64.decode(decrypted, Base64.NO_WRAP);
                        }
                        catch (Throwable e) {
                            // Text that decrypts but is not valid Base64 is treated as damaged
                            // content.
                            throw new KeyFileException(EncoderUtil.concat("\u5bc6\u94a5 ", alias, " \u5185\u5bb9\u635f\u574f"), e);
                        }
                    }
                    return result;
                }
            }
        }
        catch (Throwable thrown) {
            // Through the generic cast in rethrow, checked and unchecked throwables both propagate
            // unchanged, without wrapping or a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
