// Stand-in for the encoders library: how a protobuf field writes its integers.
package unnamed;

public enum EncodingMode {
    DEFAULT
}
