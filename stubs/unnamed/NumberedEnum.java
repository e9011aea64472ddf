// Stand-in for the encoders library: an enum that carries its own protobuf number.
package unnamed;

public interface NumberedEnum {
    int number();
}
