// Stand-in for the Flutter embedding's engine: h() gives the Dart executor, whose k() gives the
// binary messenger. The messenger keeps each channel's handler by name, where the Dart side's
// stand-in (a test) finds and calls it.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

import h.a.c.a.k_2;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor h() {
        return dartExecutor;
    }

    public static class DartExecutor {

        private final BinaryMessenger messenger = new BinaryMessenger();

        public BinaryMessenger k() {
            return messenger;
        }
    }

    public static class BinaryMessenger {

        public final Map<String, k_2.MethodCallHandler> handlers = new HashMap<>();
    }
}
