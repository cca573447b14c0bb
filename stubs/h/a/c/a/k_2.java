// Stand-in for the Flutter embedding's method channel (shrunk name k_2): e sets the channel's
// handler on the messenger under the channel's name.
package h.a.c.a;

import io.flutter.embedding.engine.FlutterEngine.BinaryMessenger;

public class k_2 {

    public interface MethodCallHandler {
        void onMethodCall(Object call, Object result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public k_2(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
