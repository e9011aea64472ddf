/*
 * Holds a field's protobuf tag and its integer encoding mode.
 */
package unnamed;

public @interface ProtobufField {
    EncodingMode intEncoding() default EncodingMode.DEFAULT;

    int tag();
}
