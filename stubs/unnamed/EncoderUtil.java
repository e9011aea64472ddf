// Stand-in for the encoders library's and Kotlin's generated helpers: field property maps, encoder errors, string joins.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EncoderUtil {
    /** A one-entry map from an annotation type to its value, as a field descriptor's properties. */
    public static HashMap protobufMap(Class type, Object property) {
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }

    public static HashMap propertyMap(Class type, Object property) {
        return protobufMap(type, property);
    }

    public static HashMap protobufField(Class type, Object property) {
        return protobufMap(type, property);
    }

    public static HashMap withProtobufProperty(Class type, Object property) {
        return protobufMap(type, property);
    }

    /** An unmodifiable copy of the properties, as a field descriptor keeps them. */
    public static Map propertiesOf(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    public static Map register(HashMap properties) {
        return propertiesOf(properties);
    }

    public static Map freeze(HashMap properties) {
        return propertiesOf(properties);
    }

    public static Map fieldOf(HashMap properties) {
        return propertiesOf(properties);
    }

    public static Map buildDescriptor(HashMap properties) {
        return propertiesOf(properties);
    }

    public static Map add(HashMap properties) {
        return propertiesOf(properties);
    }

    /** The error an encoder throws for a value it cannot write. */
    public static EncodeException unsupported(Object value) {
        return new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    public static EncodeException unsupportedValue(Object value) {
        return unsupported(value);
    }

    public static EncodeException missingEncoder(Object value) {
        return unsupported(value);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix followed by the value. */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** The value between prefix and suffix. */
    public static String wrapInt(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    /** Appends the last version part and the suffix, and returns the whole text. */
    public static String joinVersion(StringBuilder sb, int last, String suffix) {
        sb.append(last);
        sb.append(suffix);
        return sb.toString();
    }
}
