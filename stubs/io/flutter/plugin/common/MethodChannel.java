// Stand-in for the Flutter embedding's method channel: setMethodCallHandler sets the channel's
// handler on the messenger under the channel's name.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.FlutterEngine.BinaryMessenger;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(Object call, Object result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * A null handler stays mapped here, whereas Flutter's channel unregisters the name.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
