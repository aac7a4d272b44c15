package se.braleria.weatherapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's host: boots the app through its manifest (its Application, then the launcher activity the
 * package manager names) and carries out a step file, one step a line, as a person would on a phone. It plays the
 * platform's part only: it starts and finishes the activities the app asks for, places the device (-Dlocation) and
 * lets time pass; it accepts the first start's consent message and allows the permissions the app asks for.
 *
 * <p>Steps: {@code open URL}, {@code start ACTIVITY_CLASS}, {@code click ID_NAME}, {@code type ID_NAME TEXT},
 * {@code back}, {@code idle}, {@code shot NAME} (NAME.png and NAME.txt in the output folder). Blank lines and lines
 * starting with # are skipped. Runs only with {@code -Dsteps=FILE} ({@code -Dout=DIR}, default {@code start-out}).
 */
@RunWith(StartRunner.OnlyWithSteps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's own Application, with the one host step Robolectric leaves out (see HostedKlartApplication).
@Config(qualifiers = "w360dp-h740dp-xhdpi", application = se.braleria.weatherapp.HostedKlartApplication.class)
public class StartRunner {

  /** Runs the class only when a step file is given, so a plain {@code mvn test} passes over it at once. */
  public static class OnlyWithSteps extends RobolectricTestRunner {
    public OnlyWithSteps(Class<?> testClass) throws InitializationError {
      super(testClass);
    }

    @Override
    public void run(RunNotifier notifier) {
      if (System.getProperty("steps", "").isEmpty()) {
        notifier.fireTestIgnored(getDescription());
      } else {
        super.run(notifier);
      }
    }
  }

  private static final long IDLE_TIMEOUT_MS = 30_000;
  private static final long QUIET_MS = 600;

  /** The task's activities, bottom first, with the request code each was started for. */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  private final Set<PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
  private Application app;
  private Path out;

  @Test
  public void run() throws Exception {
    app = RuntimeEnvironment.getApplication();
    out = Paths.get(System.getProperty("out", "start-out"));
    Files.createDirectories(out);
    // The device's position, set through the platform's location service (-Dlocation=LAT,LON).
    String[] at = System.getProperty("location", "59.3293,18.0686").split(",");
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(Double.parseDouble(at[0].trim()));
    fix.setLongitude(Double.parseDouble(at[1].trim()));
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    List<String> steps = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8)) {
      if (!line.isBlank() && !line.trim().startsWith("#")) steps.add(line.trim());
    }
    if (steps.isEmpty() || !(steps.get(0).startsWith("open ") || steps.get(0).startsWith("start "))) {
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      if (launch == null) throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
      log("launch " + launch.getComponent().getClassName());
      launch(launch, -1);
      idle();
      // A first start asks for consent: unless the steps answer it, the runner accepts, as a person who agrees would.
      if ((steps.isEmpty() || !steps.get(0).matches("click button[12]")) && shown("button1")) {
        log("> click button1 (consent)");
        click("button1");
        idle();
      }
    }
    for (String step : steps) {
      log("> " + step);
      String[] w = step.split("\\s+", 3);
      switch (w[0]) {
        case "open": open(arg(w, 1)); break;
        case "start": start(arg(w, 1)); break;
        case "click": click(arg(w, 1)); break;
        case "type": type(arg(w, 1), w.length > 2 ? w[2] : ""); break;
        case "back": back(); break;
        case "idle": break;
        case "shot": shot(arg(w, 1)); continue;
        default: throw new AssertionError("unknown step: " + step);
      }
      idle();
    }
    while (!stack.isEmpty()) finishTop();
  }

  private static String arg(String[] w, int i) {
    if (w.length <= i) throw new AssertionError("step needs an argument: " + String.join(" ", w));
    return w[i];
  }

  private static void log(String s) {
    System.out.println("[start] " + s);
  }

  // ---- steps

  private void open(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
      throw new AssertionError("no activity of the app opens " + url);
    }
    launch(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
  }

  private void start(String name) {
    String cls = name.startsWith(".") ? app.getPackageName() + name : name;
    launch(new Intent().setClassName(app.getPackageName(), cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
  }

  private void click(String idName) {
    View v = find(idName);
    if (!v.isShown() || !v.isEnabled()) throw new AssertionError(idName + " is not shown or not enabled");
    v.performClick();
  }

  private void type(String idName, String text) {
    View v = find(idName);
    if (!(v instanceof TextView)) throw new AssertionError(idName + " takes no text: " + v.getClass().getName());
    v.requestFocus();
    ((TextView) v).setText(text);
  }

  private void back() {
    List<View> windows = windowsOf(top());
    View window = windows.get(windows.size() - 1);
    if (window != top().getWindow().getDecorView() && window.isShown()) {
      window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    } else {
      top().onBackPressed();
    }
  }

  private void shot(String name) throws IOException {
    Activity a = top();
    View decor = a.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    try (PrintWriter txt = new PrintWriter(out.resolve(name + ".txt").toFile(), StandardCharsets.UTF_8)) {
      txt.println("# " + a.getClass().getName());
      for (View root : windowsOf(a)) {
        if (!root.isShown()) continue;
        // A window over the activity (a dialog) sits where its gravity puts it in the screen.
        Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
          WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
          if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
          }
          Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
              new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
        }
        canvas.save();
        canvas.translate(at.left, at.top);
        root.draw(canvas);
        canvas.restore();
        dump(root, txt);
      }
    }
    try (FileOutputStream png = new FileOutputStream(out.resolve(name + ".png").toFile())) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    log("wrote " + out.resolve(name + ".png") + " and .txt");
  }

  // ---- views and windows

  /** The activity's window and the windows shown over it (dialogs, pop-ups), bottom first. */
  private static List<View> windowsOf(Activity a) {
    List<View> views = new ArrayList<>();
    View decor = a.getWindow().getDecorView();
    List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    boolean above = false;
    for (View v : all) {
      if (v == decor) above = true;
      if (above) views.add(v);
    }
    if (views.isEmpty()) views.add(decor);
    return views;
  }

  private boolean shown(String idName) {
    try {
      return find(idName) != null;
    } catch (AssertionError e) {
      return false;
    }
  }

  private View find(String idName) {
    Activity a = top();
    int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
    if (id == 0) id = a.getResources().getIdentifier(idName, "id", "android");
    if (id == 0) throw new AssertionError("no id named " + idName);
    List<View> windows = windowsOf(a);
    for (int i = windows.size() - 1; i >= 0; i--) {
      View v = windows.get(i).isShown() ? windows.get(i).findViewById(id) : null;
      if (v != null && v.isShown()) return v;
    }
    throw new AssertionError("no view " + idName + " is shown in " + a.getClass().getName());
  }

  private static void dump(View v, PrintWriter txt) {
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
    String id = "-";
    if (v.getId() != View.NO_ID) {
      try {
        id = v.getResources().getResourceEntryName(v.getId());
      } catch (Resources.NotFoundException e) {
        id = "#" + Integer.toHexString(v.getId());
      }
    }
    CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
    txt.println(id + "\t" + v.getClass().getName() + "\t" + (text == null ? "" : text.toString().replace("\n", "\\n")));
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), txt);
    }
  }

  // ---- the platform's part: activities and time

  private Activity top() {
    if (stack.isEmpty()) throw new AssertionError("no activity is shown");
    return stack.get(stack.size() - 1).get();
  }

  private void launch(Intent intent, int requestCode) {
    PackageManager pm = app.getPackageManager();
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
        log("outside the app: " + intent);
        return;
      }
      component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
    }
    ActivityInfo info;
    try {
      info = pm.getActivityInfo(component, 0);
    } catch (PackageManager.NameNotFoundException e) {
      log("outside the app: " + intent);
      return;
    }
    Intent started = new Intent(intent).setComponent(component);
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) finishTop();
    }
    boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      // The activities above the running instance finish; a single-top instance then gets the intent.
      int at = -1;
      for (int i = 0; i < stack.size(); i++) {
        if (stack.get(i).get().getClass().getName().equals(info.name)) at = i;
      }
      if (at >= 0) {
        while (stack.size() > at + 1) finishTop();
        if (!singleTop) finishTop();
      }
    }
    if (!stack.isEmpty()) {
      Activity top = top();
      if (singleTop && top.getClass().getName().equals(info.name)) {
        log("new intent for " + info.name);
        stack.get(stack.size() - 1).newIntent(started);
        return;
      }
      stack.get(stack.size() - 1).pause();
    }
    log("start " + info.name);
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(info.name, true, app.getClassLoader()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new AssertionError("the manifest names " + info.name + ", which is not built", e);
    }
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, started);
    stack.add(c);
    requestCodes.add(requestCode);
    c.setup();
    if (stack.size() > 1) stack.get(stack.size() - 2).stop();
  }

  private void finishTop() {
    ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
    int requestCode = requestCodes.remove(requestCodes.size() - 1);
    Activity a = c.get();
    log("finish " + a.getClass().getName());
    c.pause();
    if (!stack.isEmpty()) {
      ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
      if (requestCode >= 0) {
        ReflectionHelpers.callInstanceMethod(below.get(), "onActivityResult",
            ReflectionHelpers.ClassParameter.from(int.class, requestCode),
            ReflectionHelpers.ClassParameter.from(int.class, shadowOf(a).getResultCode()),
            ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(a).getResultIntent()));
      }
      if (!below.get().isFinishing()) below.restart().resume().postResume().topActivityResumed(true);
    }
    c.stop().destroy();
  }

  /** Handles what the app asked of the platform: activities finished and activities started. */
  private boolean settleActivities() {
    boolean changed = false;
    for (int i = stack.size() - 1; i >= 0; i--) {
      if (!stack.get(i).get().isFinishing()) continue;
      changed = true;
      if (i == stack.size() - 1) {
        finishTop();
      } else {
        // An activity under the top one finished itself: it goes without the others changing.
        ActivityController<? extends Activity> c = stack.remove(i);
        requestCodes.remove(i);
        log("finish " + c.get().getClass().getName());
        c.destroy();
      }
    }
    // The platform's permission dialog: the runner allows what the app asks for, as a person who agrees would.
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
      PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
      if (request == null || !answered.add(request)) continue;
      log("allow " + String.join(", ", request.requestedPermissions));
      shadowOf(app).grantPermissions(request.requestedPermissions);
      c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          new int[request.requestedPermissions.length]);
      changed = true;
    }
    IntentForResult next;
    while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
      launch(next.intent, next.requestCode);
      changed = true;
    }
    return changed;
  }

  /**
   * Waits until the app is idle: the main looper has nothing due and no background thread is at work for a short
   * while. The main looper's clock moves on with the wall clock, so delayed work comes due as it would on a phone.
   */
  private void idle() throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long start = System.currentTimeMillis();
    long last = start;
    long quietSince = start;
    while (System.currentTimeMillis() - start < IDLE_TIMEOUT_MS) {
      main.idle();
      boolean busy = settleActivities() || busyThreads();
      Thread.sleep(50);
      long now = System.currentTimeMillis();
      busy |= !main.isIdle();
      main.idleFor(Duration.ofMillis(now - last));
      last = now;
      if (busy) quietSince = now;
      else if (now - quietSince >= QUIET_MS) return;
    }
    log("still busy after " + IDLE_TIMEOUT_MS / 1000 + " s; going on");
  }

  /** Whether a thread of the app (coroutines, OkHttp, Room, executors) is running rather than waiting. */
  private static boolean busyThreads() {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || t.isDaemon() && isJvmThread(t)) {
        continue;
      }
      if (t.getThreadGroup() == null || "system".equals(t.getThreadGroup().getName())) continue;
      StackTraceElement[] st = t.getStackTrace();
      boolean harness = st.length == 0; // native only, such as the renderer's thread
      for (StackTraceElement e : st) {
        if (e.getClassName().startsWith("org.apache.maven.surefire")) harness = true;
      }
      if (!harness) return true;
    }
    return false;
  }

  private static boolean isJvmThread(Thread t) {
    String n = t.getName();
    return n.equals("Signal Dispatcher") || n.equals("Attach Listener") || n.startsWith("process reaper");
  }
}
