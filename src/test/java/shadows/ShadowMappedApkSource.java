// Stand-in for the device's memory-mapped APK reads (a Robolectric shadow of android.util.apk.MemoryMappedFileDataSource), so the APK signature check of getPackageArchiveInfo runs on the JVM.
package shadows;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The real class maps the file through a hidden DirectByteBuffer constructor the JVM does not open; this reads the same bytes. */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowMappedApkSource {
    @RealObject
    private Object real;

    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size)
            throws Exception {
        FileDescriptor fd = (FileDescriptor) field("mFd");
        long position = (Long) field("mFilePosition") + offset;
        ByteBuffer buffer = ByteBuffer.allocate(size);
        // The stream is not closed: the descriptor belongs to the caller.
        FileInputStream in = new FileInputStream(fd);
        while (buffer.hasRemaining()) {
            if (in.getChannel().read(buffer, position + buffer.position()) < 0) {
                throw new IOException("APK ends before " + (position + size));
            }
        }
        buffer.flip();
        Method consume = digester.getClass().getMethod("consume", ByteBuffer.class);
        consume.setAccessible(true);
        consume.invoke(digester, buffer);
    }

    private Object field(String name) throws ReflectiveOperationException {
        Field field = real.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(real);
    }
}
