package com.seltetix.unblock.car;

import com.seltetix.device.Device;
import com.seltetix.device.Screen;
import com.seltetix.stubs.PromoServer;
import com.seltetix.stubs.SolverServer;
import com.seltetix.unblock.game.GameApp;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start: AndroidLauncher under Robolectric on the device stand-in, played from a script
 * (-Dscript=FILE; lines "tap X Y", "drag X1 Y1 X2 Y2", "back", "wait SECONDS", "#" comments),
 * printing the screen after each line. Left out of the plain test run; tests use it as their start
 * (new Play().launch(), command(line), screen(), between(call), finish()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Play.SCREEN)
public class Play {
    public static final String SCREEN = "w480dp-h800dp-mdpi";
    static final String[] STATES = {"?", "LOADING", "HOME", "GAME", "LEVELS", "HELP"};

    public PromoServer promoServer;
    public SolverServer solverServer;
    public ActivityController<AndroidLauncher> controller;
    public Device device;
    Screen screen;

    @Test
    public void script() throws Exception {
        String file = System.getProperty("script");
        if (file == null)
            throw new IllegalArgumentException("name the script: -Dscript=FILE");
        launch();
        try {
            System.out.println(screen());
            for (String line : Files.readAllLines(Paths.get(file))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                System.out.println("> " + line);
                command(line);
                System.out.println(screen());
            }
        } finally {
            finish();
        }
    }

    /** Starts the server stand-ins, the activity and its GL thread, and waits until loading is over (at most 30 s) and the next screen is in. */
    public void launch() throws Exception {
        promoServer = PromoServer.start();
        solverServer = SolverServer.start();
        System.setProperty("promo.server", promoServer.address());
        System.setProperty("solver.server", solverServer.address());
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        device = new Device(controller.get(), 480, 800);
        screen = new Screen(controller.get());
        for (int i = 0; i < 300 && state() <= 1; i++)
            device.waitSeconds(0.1);
        device.waitSeconds(0.5);
    }

    public void command(String line) {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "tap": device.tap(f(w[1]), f(w[2])); break;
            case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
            case "back": device.back(); break;
            case "wait": device.waitSeconds(f(w[1])); break;
            default: throw new IllegalArgumentException("unknown command: " + line);
        }
    }

    public String screen() throws Exception {
        GameApp game = controller.get().gameView;
        String stage = between(() -> "state: " + STATES[game.getState()]
                + (game.getState() == 3 ? " level " + game.gameScreen.level : "") + "\n"
                + (game.stage != null ? Screen.stage(game.stage) : ""));
        return stage + screen.android();
    }

    public <T> T between(Callable<T> call) throws Exception {
        return device.between(call);
    }

    public int state() throws Exception {
        return between(() -> controller.get().gameView.getState());
    }

    /** Stops whatever launch started, also after a launch that failed part way. */
    public void finish() {
        try {
            if (device != null)
                device.finish(controller);
        } finally {
            if (promoServer != null)
                promoServer.stop();
            if (solverServer != null)
                solverServer.stop();
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
