/*
 * Each accessor reads or writes the field directly and falls back to reflection on
 * NoSuchFieldError. Reflection failures are swallowed, so a setter does nothing and a getter falls
 * back to 0 or an empty list. getNormalizedPosture builds on getPosture and limits its range.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 读写 Sidecar 的 posture 与 displayFeatures：优先直接访问字段，
 * 字段不存在（NoSuchFieldError）时回退为反射调用对应的 getter/setter。
 */
public abstract class SidecarAdapter {
   public static final void setPosture( SidecarDeviceState target, int value) {
      try {
         // NoSuchFieldError is raised when the class loaded at runtime lacks the field, so the
         // catch wraps a plain field access.
         target.posture = value;
      } catch (NoSuchFieldError fieldError) {
         try {
             // value is boxed to Integer for the reflective call, matching the int parameter given
             // as Integer.TYPE.
             SidecarDeviceState.class.getMethod("setPosture",  Integer.TYPE).invoke(target, value);
         } catch (NoSuchMethodException e) {
         } catch (IllegalAccessException e) {
         } catch (InvocationTargetException e) {
         }
      }

   }

   public static final int getPosture( SidecarDeviceState target) {
      try {
         return target.posture;
      } catch (NoSuchFieldError fieldError) {
         try {
             return (int) SidecarDeviceState.class.getMethod("getPosture").invoke(target);
         } catch (NoSuchMethodException e) {
         } catch (IllegalAccessException e) {
         } catch (InvocationTargetException e) {
         }

         // Reached only after reflection threw one of the three caught exceptions.
         return 0;
      }
   }

    // 0..4 以外的取值视为 0。
    public static final int getNormalizedPosture( SidecarDeviceState target) {
        int posture = getPosture(target);
        // Example: a posture of 7 or -1 becomes 0, while 3 is returned unchanged.
        return posture >= 0 && posture <= 4 ? posture : 0;
    }

    /**
     * 读取 displayFeatures；字段为 null 或反射失败时返回空列表。
     */
    public static List getDisplayFeatures( SidecarWindowLayoutInfo target) {
        List displayFeatures;
        try {
            displayFeatures = target.displayFeatures;
        } catch (NoSuchFieldError fieldError) {
            try {
                // The reflective result is returned directly, so it does not pass through the null
                // check below.
                return (List) SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures").invoke(target);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }

            // Only the three caught reflection exceptions lead here.
            displayFeatures = EmptyList.INSTANCE;
        }

        if (displayFeatures != null) {
            return displayFeatures;
        }
        return EmptyList.INSTANCE;
    }
}
