package se.braleria.weatherapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's host: boots the app through its manifest (its Application, then the launcher activity the
 * package manager names) and carries out a step file, one step a line, as a person would on a phone. It plays the
 * platform's part only: it creates the manifest's providers, starts and finishes the activities the app asks for,
 * places the device (-Dlocation) and lets time pass; it accepts the first start's consent message, allows the
 * permissions the app asks for and what a settings page the app opens is for. It plays the launcher's part for the
 * home-screen widget and Firebase Cloud Messaging's for push messages.
 *
 * <p>Steps: {@code open URL}, {@code start ACTIVITY_CLASS}, {@code click ID_NAME [N]}, {@code click "TEXT" [N]},
 * {@code type ID_NAME TEXT}, {@code scroll ID_NAME}, {@code back}, {@code idle}, {@code widget NAME},
 * {@code push KEY=VALUE ...}, {@code notification N}, {@code shot NAME} (NAME.png and NAME.txt in the output
 * folder). Blank lines and lines starting with # are skipped. Runs only with {@code -Dsteps=FILE} ({@code -Dout=DIR},
 * default {@code start-out}).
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
  /** How long no work of the app may run or be pending before the app counts as idle. */
  private static final long QUIET_MS = 400;
  /**
   * Work due within this time is pending: a debounce, a short pause before a request. A later timer (a ticker's next
   * second, a refresh in minutes) holds the runner only once it comes this near.
   */
  private static final long HORIZON_MS = 300;
  /** The request code of an activity the launcher started (a widget's configuration): its result goes to the launcher. */
  private static final int LAUNCHER_REQUEST = Integer.MIN_VALUE;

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
    createProviders();
    List<String> steps = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8)) {
      if (!line.isBlank() && !line.trim().startsWith("#")) steps.add(line.trim());
    }
    boolean launched = steps.isEmpty() || !steps.get(0).matches("(open|start|widget|push) .*");
    if (launched) {
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      if (launch == null) throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
      log("launch " + launch.getComponent().getClassName());
      launch(launch, -1);
      idle();
    }
    for (int i = 0; i < steps.size(); i++) {
      String step = steps.get(i);
      // A first start asks for consent, after the launch or the step that opens the app: unless the steps answer it,
      // the runner accepts, as a person who agrees would.
      if (i == (launched ? 0 : 1) && !stack.isEmpty() && !step.matches("click button[12]") && shown("button1")) {
        log("> click button1 (consent)");
        click("button1", 1);
        idle();
      }
      log("> " + step);
      List<String> w = words(step);
      switch (w.get(0)) {
        case "open": open(arg(w, 1)); break;
        case "start": start(arg(w, 1)); break;
        case "click": click(arg(w, 1), w.size() > 2 ? Integer.parseInt(w.get(2)) : 1); break;
        case "type": type(arg(w, 1), step.replaceFirst("^\\S+\\s+\\S+\\s*", "")); break;
        case "scroll": scroll(arg(w, 1)); break;
        case "back": back(); break;
        case "idle": break;
        case "widget": widget(arg(w, 1)); break;
        case "push": push(w.subList(1, w.size())); break;
        case "notification": notification(Integer.parseInt(arg(w, 1))); break;
        case "shot": shot(arg(w, 1)); continue;
        default: throw new AssertionError("unknown step: " + step);
      }
      idle();
      if (widgetName != null && widgetConfigured) shotWidget();
    }
    while (!stack.isEmpty()) finishTop();
  }

  /** A step's words: runs of other characters than blanks, where a quoted part ("...") may hold blanks. */
  private static List<String> words(String step) {
    List<String> words = new ArrayList<>();
    Matcher m = Pattern.compile("(?:[^\\s\"]+|\"[^\"]*\")+").matcher(step);
    while (m.find()) words.add(m.group());
    return words;
  }

  private static String arg(List<String> w, int i) {
    if (w.size() <= i) throw new AssertionError("step needs an argument: " + String.join(" ", w));
    return w.get(i);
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

  /**
   * Taps the Nth shown view with that id name, or with that text ("TEXT"), as a finger would: the touch goes to the
   * nearest clickable view that holds it; a row of a list (a spinner's entries) is chosen through its list.
   */
  private void click(String what, int n) {
    View v = find(what, n);
    while (!v.isClickable() && v.getParent() instanceof View) {
      View parent = (View) v.getParent();
      if (parent instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) parent;
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return;
      }
      v = parent;
    }
    if (!v.isShown() || !v.isEnabled()) throw new AssertionError(what + " is not shown or not enabled");
    v.performClick();
  }

  /** Scrolls the list or scroll view on screen with that id down by one screen (its own height), as a finger would. */
  private void scroll(String idName) {
    View v = find(idName, 1);
    if (v instanceof AbsListView) {
      ((AbsListView) v).scrollListBy(v.getHeight());
    } else if (v instanceof RecyclerView) {
      ((RecyclerView) v).scrollBy(0, v.getHeight());
    } else {
      v.scrollBy(0, v.getHeight());
    }
  }

  private void type(String idName, String text) {
    View v = find(idName, 1);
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
        setDrawingTime(root);
        root.draw(canvas);
        canvas.restore();
        dump(root, txt, true);
      }
      listNotifications(txt);
    }
    writePng(name, bitmap);
  }

  private void writePng(String name, Bitmap bitmap) throws IOException {
    try (FileOutputStream png = new FileOutputStream(out.resolve(name + ".png").toFile())) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
    }
    log("wrote " + out.resolve(name + ".png") + " and .txt");
  }

  /** The notifications the app has posted, as the shade shows them (title, text), numbered for the notification step. */
  private List<StatusBarNotification> notifications() {
    return List.of(app.getSystemService(NotificationManager.class).getActiveNotifications());
  }

  private void listNotifications(PrintWriter txt) {
    List<StatusBarNotification> posted = notifications();
    if (posted.isEmpty()) return;
    txt.println("# notifications");
    for (int i = 0; i < posted.size(); i++) {
      Bundle extras = posted.get(i).getNotification().extras;
      txt.println((i + 1) + "\t" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\t"
          + extras.getCharSequence(Notification.EXTRA_TEXT));
    }
  }

  // ---- the launcher's part: the home-screen widget

  private String widgetName;
  private int widgetId;
  private boolean widgetConfigured;
  private Rect widgetSize;

  /**
   * Adds a widget of the app's provider, as a launcher would: the provider's update runs and, when its info names a
   * configuration activity, that activity opens for the new widget; once it is done (or at once, without one), the
   * widget's views are written as NAME.png and NAME.txt.
   */
  private void widget(String name) throws Exception {
    Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
    List<ResolveInfo> providers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
    if (providers.isEmpty()) throw new AssertionError("the manifest names no widget provider");
    ActivityInfo provider = providers.get(0).activityInfo;
    String configure = null;
    int layout = 0;
    int width = 0;
    int height = 0;
    try (XmlResourceParser info = app.getResources().getXml(provider.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
      while (info.next() != XmlResourceParser.END_DOCUMENT) {
        if (info.getEventType() != XmlResourceParser.START_TAG || !"appwidget-provider".equals(info.getName())) continue;
        String ns = "http://schemas.android.com/apk/res/android";
        configure = info.getAttributeValue(ns, "configure");
        layout = info.getAttributeResourceValue(ns, "initialLayout", 0);
        float density = app.getResources().getDisplayMetrics().density;
        width = Math.round(Float.parseFloat(info.getAttributeValue(ns, "minWidth").replace("dp", "").replace("dip", "")) * density);
        height = Math.round(Float.parseFloat(info.getAttributeValue(ns, "minHeight").replace("dp", "").replace("dip", "")) * density);
      }
    }
    widgetName = name;
    widgetSize = new Rect(0, 0, width, height);
    widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(
        Class.forName(provider.name).asSubclass(android.appwidget.AppWidgetProvider.class), layout);
    log("widget " + widgetId + " of " + provider.name);
    widgetConfigured = configure == null;
    if (configure != null) {
      Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app.getPackageName(), configure)
          .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      launch(intent, LAUNCHER_REQUEST);
    }
  }

  /** The widget's views as the launcher shows them, at the size its provider info asks for. */
  private void shotWidget() throws IOException {
    View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    // The launcher gives the widget its minimum width and at least its minimum height, as many cells as it fills.
    view.measure(View.MeasureSpec.makeMeasureSpec(widgetSize.width(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int height = Math.max(widgetSize.height(), view.getMeasuredHeight());
    view.measure(View.MeasureSpec.makeMeasureSpec(widgetSize.width(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE); // the home screen behind the widget
    view.draw(canvas);
    try (PrintWriter txt = new PrintWriter(out.resolve(widgetName + ".txt").toFile(), StandardCharsets.UTF_8)) {
      txt.println("# widget " + widgetId);
      dump(view, txt, false);
    }
    writePng(widgetName, bitmap);
    widgetName = null;
  }

  // ---- Firebase Cloud Messaging's part: push messages, and the person's tap on a notification

  /** Delivers a data message with these KEY=VALUE fields to the app's messaging service, as FCM would. */
  private void push(List<String> fields) {
    Map<String, String> data = new LinkedHashMap<>();
    for (String field : fields) {
      int eq = field.indexOf('=');
      if (eq < 1) throw new AssertionError("a push field is KEY=VALUE: " + field);
      data.put(field.substring(0, eq), field.substring(eq + 1).replace("\"", ""));
    }
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
    if (services.isEmpty()) throw new AssertionError("the manifest names no messaging service");
    try {
      Class<? extends FirebaseMessagingService> cls = Class.forName(services.get(0).serviceInfo.name)
          .asSubclass(FirebaseMessagingService.class);
      Robolectric.setupService(cls).onMessageReceived(new RemoteMessage.Builder("push").setData(data).build());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps the Nth notification the app has posted (1 the first, in the order a shot lists them). */
  private void notification(int n) throws PendingIntent.CanceledException {
    List<StatusBarNotification> posted = notifications();
    if (posted.size() < n) throw new AssertionError("only " + posted.size() + " notifications are posted");
    StatusBarNotification tapped = posted.get(n - 1);
    Notification notification = tapped.getNotification();
    if (notification.contentIntent == null) throw new AssertionError("the notification opens nothing");
    if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
      app.getSystemService(NotificationManager.class).cancel(tapped.getTag(), tapped.getId());
    }
    notification.contentIntent.send();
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
      return find(idName, 1) != null;
    } catch (AssertionError e) {
      return false;
    }
  }

  /** The Nth view on screen (1 the first) with that id name, or that text ("TEXT"), in the foreground window. */
  private View find(String what, int n) {
    Activity a = top();
    String text = what.startsWith("\"") ? what.replace("\"", "") : null;
    int id = 0;
    if (text == null) {
      id = a.getResources().getIdentifier(what, "id", a.getPackageName());
      if (id == 0) id = a.getResources().getIdentifier(what, "id", "android");
      if (id == 0) throw new AssertionError("no id named " + what);
    }
    List<View> windows = windowsOf(a);
    for (int i = windows.size() - 1; i >= 0; i--) {
      List<View> found = new ArrayList<>();
      if (windows.get(i).isShown()) collect(windows.get(i), id, text, found);
      if (found.size() >= n) return found.get(n - 1);
      if (!found.isEmpty()) throw new AssertionError("only " + found.size() + " views " + what + " are shown");
    }
    throw new AssertionError("no view " + what + " is shown in " + a.getClass().getName());
  }

  private static void collect(View v, int id, String text, List<View> found) {
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // on screen: not a pager's page beside it
    CharSequence shows = v instanceof TextView ? ((TextView) v).getText() : null;
    if (text == null ? v.getId() == id : shows != null && text.equals(shows.toString().trim())) found.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, text, found);
    }
  }

  /** The views one a line: in a window, those on screen; in none (the widget's), those visible. */
  private static void dump(View v, PrintWriter txt, boolean inWindow) {
    if (inWindow ? !v.isShown() || !v.getGlobalVisibleRect(new Rect()) : v.getVisibility() != View.VISIBLE) return;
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
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), txt, inWindow);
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
        settingsPage(intent, requestCode);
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
    if (requestCode == LAUNCHER_REQUEST && widgetName != null) {
      // The launcher keeps the widget when its configuration ends with RESULT_OK, and removes it otherwise.
      widgetConfigured = shadowOf(a).getResultCode() == Activity.RESULT_OK;
      if (!widgetConfigured) {
        log("widget configuration cancelled: no widget added");
        widgetName = null;
      }
    }
    if (!stack.isEmpty()) {
      ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
      if (requestCode >= 0) result(below, requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
      if (!below.get().isFinishing()) below.restart().resume().postResume().topActivityResumed(true);
    }
    c.stop().destroy();
  }

  private static void result(ActivityController<? extends Activity> c, int requestCode, int resultCode, Intent data) {
    ReflectionHelpers.callInstanceMethod(c.get(), "onActivityResult",
        ReflectionHelpers.ClassParameter.from(int.class, requestCode),
        ReflectionHelpers.ClassParameter.from(int.class, resultCode),
        ReflectionHelpers.ClassParameter.from(Intent.class, data));
  }

  /**
   * A system settings page the app sends the person to: the person allows what the page is for (the app's location
   * permissions, the app's notifications) and goes back to the app, which gets the page's result as from the system.
   */
  private void settingsPage(Intent intent, int requestCode) {
    List<String> allow = new ArrayList<>();
    if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
      for (String p : declaredPermissions()) if (p.contains("LOCATION")) allow.add(p);
    } else if (Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(intent.getAction())) {
      for (String p : declaredPermissions()) if (p.equals("android.permission.POST_NOTIFICATIONS")) allow.add(p);
      shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
      log("allow notifications");
    } else {
      return;
    }
    if (!allow.isEmpty()) {
      log("allow " + String.join(", ", allow));
      shadowOf(app).grantPermissions(allow.toArray(new String[0]));
    }
    if (stack.isEmpty()) return;
    ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
    top.pause().stop();
    if (requestCode >= 0) result(top, requestCode, Activity.RESULT_CANCELED, null);
    top.restart().resume().postResume().topActivityResumed(true);
  }

  private List<String> declaredPermissions() {
    try {
      PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
      return info.requestedPermissions == null ? List.of() : List.of(info.requestedPermissions);
    } catch (PackageManager.NameNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * The manifest's content providers, which Android creates when the app's process starts (androidx.startup's
   * initialises WorkManager). The process is the app's default one, named after its package.
   */
  private void createProviders() throws PackageManager.NameNotFoundException, ClassNotFoundException {
    app.getApplicationInfo().processName = app.getPackageName();
    ShadowApplication.setProcessName(app.getPackageName());
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
    if (info.providers == null) return;
    for (ProviderInfo provider : info.providers) {
      Robolectric.setupContentProvider(
          Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
    }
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
    // Robolectric hands the started activities back last first: they start in the order the app gave them.
    List<IntentForResult> started = new ArrayList<>();
    IntentForResult next;
    while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) started.add(0, next);
    for (IntentForResult s : started) launch(s.intent, s.requestCode);
    return changed || !started.isEmpty();
  }

  /**
   * Waits until the app is idle: for a short while ({@link #QUIET_MS}) no thread of the app has been at work and none of
   * its work has been pending (due within {@link #HORIZON_MS}). The main looper's clock moves on with the wall clock, so
   * delayed work comes due as it would on a phone; the app's messages it runs count as work, and the quiet while starts
   * after them.
   */
  private void idle() throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long start = System.currentTimeMillis();
    long last = start;
    long quietSince = start;
    while (System.currentTimeMillis() - start < IDLE_TIMEOUT_MS) {
      long now = System.currentTimeMillis();
      boolean busy = appMessageDue(now - last);
      main.idleFor(Duration.ofMillis(now - last));
      last = now;
      drawFrame();
      busy |= settleActivities();
      Thread.sleep(50);
      busy |= busyThreads() || pendingWork();
      now = System.currentTimeMillis();
      if (busy) quietSince = now;
      else if (now - quietSince >= QUIET_MS) return;
    }
    log("still busy after " + IDLE_TIMEOUT_MS / 1000 + " s; going on");
  }

  /**
   * Draws the foreground activity's windows as the display would each frame, at the clock's time, so that what moves on
   * only while drawn (a list's layout animation, a view's animation) runs on as on a phone; Robolectric draws no frames.
   */
  private void drawFrame() {
    if (stack.isEmpty()) return;
    View decor = top().getWindow().getDecorView();
    if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
      frame = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
    }
    for (View root : windowsOf(top())) {
      if (!root.isShown()) continue;
      setDrawingTime(root);
      root.draw(frame);
    }
  }

  private Canvas frame;

  private static void setDrawingTime(View root) {
    Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
    if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
  }

  /**
   * Whether the app has work that no thread runs yet and that is due within {@link #HORIZON_MS}: a coroutine queued for
   * a worker of the scheduler behind Dispatchers.Default and IO; a coroutine waiting in {@code delay} (a flow's
   * {@code debounce}) on those dispatchers, whose timers sit in kotlinx.coroutines' DefaultExecutor, its thread parked
   * until the first is due; a message of the app on the main looper (a Handler's postDelayed, a delay on
   * Dispatchers.Main).
   */
  private static boolean pendingWork() {
    CoroutineScheduler scheduler =
        (CoroutineScheduler) ((ExecutorCoroutineDispatcher) Dispatchers.getDefault()).getExecutor();
    if (scheduler.globalCpuQueue.getSize() + scheduler.globalBlockingQueue.getSize() > 0) return true;
    long timerNanos = ReflectionHelpers.callInstanceMethod(DefaultExecutor.INSTANCE, "getNextTime");
    if (timerNanos <= HORIZON_MS * 1_000_000) return true;
    return appMessageDue(HORIZON_MS);
  }

  /**
   * Whether a message of the app is due on the main looper within that many milliseconds of its clock; the framework's
   * own (the cursor's blink, the display's frames) run with the clock, and are no work of the app.
   */
  private static boolean appMessageDue(long withinMs) {
    MessageQueue queue = Looper.getMainLooper().getQueue();
    long due = SystemClock.uptimeMillis() + withinMs;
    synchronized (queue) {
      for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= due;
          m = ReflectionHelpers.getField(m, "next")) {
        Object code = m.getCallback() != null ? m.getCallback() : m.getTarget();
        if (code != null && !code.getClass().getName().startsWith("android.")) return true;
      }
    }
    return false;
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
