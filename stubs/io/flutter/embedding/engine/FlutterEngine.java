// Stand-in for the Flutter embedding's engine: getDartExecutor() gives the Dart executor, whose
// getBinaryMessenger() gives the binary messenger. The messenger keeps each channel's handler by
// name, where the Dart side's stand-in (a test) finds and calls it.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter's engine needs a Context and loads native code; this one takes nothing and runs nothing.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public static class DartExecutor {

        private final BinaryMessenger messenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }

    public static class BinaryMessenger {

        public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    }
}
