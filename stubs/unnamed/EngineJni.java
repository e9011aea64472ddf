// Stand-in for the Flutter engine: the native engine interface; nothing native is loaded here.
package unnamed;

public final class EngineJni {
}
