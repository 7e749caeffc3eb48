// Device stand-in (test scope): the screen as text. Each visible actor of the libGDX stage with its layout id,
// centre and size in screen pixels (origin top left, as the player sees them), its label text or image file;
// then the Android views shown over the game (named by the activity field that holds them), a shown dialog,
// and the toasts, started activities and ad/analytics SDK log lines since the last call.
package com.seltetix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.seltetix.click.PromotionItem;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.model.Car;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public final class Screen {
    private static final String[] SDK_TAGS = {"InterstitialAd", "AdView", "Chartboost", "FlurryAgent"};
    private final Activity activity;
    private int toastsSeen;
    private final Map<String, Integer> logsSeen = new java.util.HashMap<>();

    public Screen(Activity activity) {
        this.activity = activity;
    }

    /** The stage part; call it between two frames. Actors outside the screen or a scroll pane's view are left out. */
    public static String stage(Stage stage) {
        StringBuilder out = new StringBuilder("stage:\n");
        Rectangle screen = new Rectangle(0, 0, stage.getViewport().getScreenWidth(), stage.getViewport().getScreenHeight());
        for (Actor a : stage.getActors())
            actor(stage, a, screen, "  ", out);
        return out.toString();
    }

    private static void actor(Stage stage, Actor a, Rectangle clip, String indent, StringBuilder out) {
        if (!a.isVisible())
            return;
        Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(0, 0)));
        Vector2 q = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth(), a.getHeight())));
        Rectangle box = new Rectangle(Math.min(p.x, q.x), Math.min(p.y, q.y), Math.abs(q.x - p.x), Math.abs(q.y - p.y));
        if (!box.overlaps(clip))
            return;
        out.append(indent).append(a.getClass().getSimpleName());
        int id = a instanceof Car && ((Car) a).carData != null ? ((Car) a).carData.carId : a instanceof CarActor ? ((CarActor) a).actorId : a instanceof FitLabel ? ((FitLabel) a).actorId
                : a instanceof ScalableGroup ? ((ScalableGroup) a).actorId : 0;
        if (id != 0)
            out.append(" #").append(id);
        out.append(String.format(" (%d,%d) %dx%d", Math.round(box.x + box.width / 2), Math.round(box.y + box.height / 2),
                Math.round(box.width), Math.round(box.height)));
        if (a.getColor().a < 1)
            out.append(String.format(" alpha=%.2f", a.getColor().a));
        if (a instanceof Label)
            out.append(" \"").append(((Label) a).getText()).append('"');
        TextureRegion r = a instanceof CarActor ? ((CarActor) a).getRegion()
                : a instanceof ScalableGroup ? ((ScalableGroup) a).getRegion() : null;
        if (r != null && r.getTexture() != null && r.getTexture().getTextureData() instanceof FileTextureData)
            out.append(" img=").append(((FileTextureData) r.getTexture().getTextureData()).getFileHandle().path());
        out.append('\n');
        if (a instanceof ScrollPane)
            clip = new Rectangle(clip).set(Math.max(clip.x, box.x), Math.max(clip.y, box.y),
                    Math.min(clip.x + clip.width, box.x + box.width) - Math.max(clip.x, box.x),
                    Math.min(clip.y + clip.height, box.y + box.height) - Math.max(clip.y, box.y));
        if (a instanceof Group)
            for (Actor c : ((Group) a).getChildren())
                actor(stage, c, clip, indent + "  ", out);
    }

    /** The Android part; call it on the main thread. */
    public String android() {
        StringBuilder out = new StringBuilder("android:\n");
        Map<View, String> names = new IdentityHashMap<>();
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (View.class.isAssignableFrom(f.getType()))
                    try {
                        f.setAccessible(true);
                        if (f.get(activity) != null)
                            names.put((View) f.get(activity), f.getName());
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
        view(activity.getWindow().getDecorView(), names, "  ", out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            out.append("dialog ").append(d.getClass().getSimpleName()).append(":\n");
            view(d.getWindow().getDecorView(), names, "  ", out);
        }
        if (ShadowToast.shownToastCount() > toastsSeen)
            out.append("toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        toastsSeen = ShadowToast.shownToastCount();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            out.append("started: ").append(i.getAction()).append(' ').append(i.getData()).append('\n');
        if (activity.isFinishing())
            out.append("activity finishing\n");
        for (String tag : SDK_TAGS) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
            for (int i = logsSeen.getOrDefault(tag, 0); i < logs.size(); i++)
                out.append("sdk: ").append(tag).append(' ').append(logs.get(i).msg).append('\n');
            logsSeen.put(tag, logs.size());
        }
        return out.toString();
    }

    /** Views other than plain containers are printed; the libGDX view and what is hidden are left out. */
    private static void view(View v, Map<View, String> names, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || v instanceof GLSurfaceView)
            return;
        String name = names.get(v);
        boolean shown = name != null || !(v instanceof ViewGroup) || v.getTag() != null
                || v.getContentDescription() != null;
        if (shown) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            if (name == null && v.getId() > 0)
                try {
                    name = v.getResources().getResourceEntryName(v.getId());
                } catch (android.content.res.Resources.NotFoundException e) {
                    name = null;
                }
            out.append(indent).append(name != null ? name + " " : "").append(v.getClass().getSimpleName())
                    .append(String.format(" (%d,%d) %dx%d", at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2,
                            v.getWidth(), v.getHeight()));
            if (v instanceof TextView)
                out.append(" \"").append(((TextView) v).getText()).append('"');
            if (v instanceof ImageView && ((ImageView) v).getDrawable() == null)
                out.append(" (no image)");
            if (v.getContentDescription() != null)
                out.append(" [").append(v.getContentDescription()).append(']');
            if (v.getTag() != null)
                out.append(" tag=").append(tag(v.getTag()));
            out.append('\n');
            indent += "  ";
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                view(((ViewGroup) v).getChildAt(i), names, indent, out);
    }

    /** A promotion item by its click key and app id; other tags as they print. */
    private static String tag(Object tag) {
        if (!(tag instanceof PromotionItem))
            return String.valueOf(tag);
        PromotionItem item = (PromotionItem) tag;
        return "promo " + item.clickKey + " (app " + item.appId + ")";
    }
}
