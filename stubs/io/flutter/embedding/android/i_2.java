// Stand-in for the Flutter embedding's activity (shrunk name i_2): it makes the engine and hands it
// to C, as the real one does before Dart runs. No Flutter view or Dart code is started here.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class i_2 extends Activity {

    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        C(engine);
    }

    public void C(FlutterEngine flutterEngine) {
    }
}
