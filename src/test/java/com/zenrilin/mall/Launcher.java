package com.zenrilin.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric. Starts the replacement server in this process,
 * points the app's host setting at it, starts WelcomeActivity (the manifest's launcher), lets it go on
 * to MainSecondActivity, prints the texts the main screen shows and writes its screenshot to
 * target/main-screen.png. Not one of the tests (surefire leaves it out); README gives its command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends MallTest {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Intent next = waitForStart(welcome, MainSecondActivity.class);
        MainSecondActivity main = Robolectric.buildActivity(MainSecondActivity.class, next).setup().get();
        long until = System.currentTimeMillis() + 3000;
        waitFor("the home page", () -> System.currentTimeMillis() > until);
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        for (String text : visibleTexts(root)) {
            System.out.println(text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
