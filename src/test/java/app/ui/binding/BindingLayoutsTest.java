/*
 * Finds the generated view binding classes in the app.ui.binding package on the test classpath and
 * calls each one's static inflate(LayoutInflater, ViewGroup, boolean) with a themed inflater and a
 * throwaway parent. Inflation failures are collected with their innermost cause, so one run
 * reports them all. Koin views are started before the test and stopped after it.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import se.braleria.weatherapp.R;

/** Every binding class that names a layout inflates it and finds each of its views in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

  @Before
  public void startKoin() {
    ViewsKoinKt.startViewsKoin(RuntimeEnvironment.getApplication());
  }

  @After
  public void stopKoin() {
    ViewsKoinKt.stopViewsKoin();
  }

  @Test
  public void everyBindingBindsItsOwnLayout() throws Exception {
    // Wrapping the context in the app theme lets layouts that resolve theme attributes inflate.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App));
    List<String> failures = new ArrayList<>();
    int inflated = 0;
    for (Class<?> type : bindingClasses()) {
      Method inflate;
      try {
        inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
      } catch (NoSuchMethodException bindOnly) {
        continue;
      }
      try {
        ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
        View root = binding.getRoot();
        assertTrue(root != null);
        inflated++;
      } catch (InvocationTargetException e) {
        // Reflection wraps the real error, so walking to the innermost cause reports the inflation
        // error itself.
        Throwable cause = e;
        while (cause.getCause() != null) {
          cause = cause.getCause();
        }
        failures.add(type.getSimpleName() + ": " + cause);
      }
    }
    assertEquals(String.join("\n", failures), 0, failures.size());
    // Guards against a scan that finds too few classes; a classpath with no binding files would
    // otherwise pass with no failures.
    assertTrue("no binding inflated", inflated > 100);
  }

  private static List<Class<?>> bindingClasses() throws Exception {
    List<Class<?>> classes = new ArrayList<>();
    List<String> names = new ArrayList<>();
    // Reads the class file names from every classpath directory that holds the package, so the
    // compiled bindings must be on disk as directories.
    for (URL folder : Collections.list(BindingLayoutsTest.class.getClassLoader().getResources("app/ui/binding/"))) {
      names.addAll(Arrays.asList(new File(folder.toURI()).list()));
    }
    for (String name : names) {
      // Matches names ending in Binding.class, or Binding followed by digits and .class; cutting
      // the six characters of ".class" turns AdItemBinding.class into
      // app.ui.binding.AdItemBinding.
      if (name.endsWith("Binding.class") || name.matches(".*Binding\\d+\\.class")) {
        Class<?> type = Class.forName("app.ui.binding." + name.substring(0, name.length() - 6));
        if (ViewBinding.class.isAssignableFrom(type)) {
          classes.add(type);
        }
      }
    }
    return classes;
  }
}
