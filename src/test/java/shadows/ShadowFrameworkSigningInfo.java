// Stand-in for the device's SigningInfo (a Robolectric shadow without overrides): the framework's own code answers from the signing details the APK parser found, where Robolectric's default shadow answers null.
package shadows;

import android.content.pm.SigningInfo;

import org.robolectric.annotation.Implements;

@Implements(SigningInfo.class)
public class ShadowFrameworkSigningInfo {
}
