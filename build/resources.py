#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt2 and writes the R classes and Robolectric's test config.

Usage: resources.py APP_RES MANIFEST STABLE_IDS AAR_RES OUT_DIR TEST_CLASSES [EXTRA_PACKAGE ...]
- The libraries' res/ (from build/aar.py) are made readable for Debian's aapt2, which links against the API 29
  framework-res.apk: folders for API 31 and later are left out, android:lStar (API 31) is dropped (its styleable
  entry becomes an attr of the same R field name, android_lStar, which the libraries' code reads), and <macro>
  values (which aapt2 2.19 can't compile) are written in where they are used.
- Each library is compiled once (cached in OUT_DIR/lib-flat); the app's res/ is compiled on every run.
- aapt2 link writes OUT_DIR/app.ap_ and the R classes (OUT_DIR/r) for the app and for every library package, with
  the ids of STABLE_IDS kept.
- TEST_CLASSES/com/android/tools/test_config.properties tells Robolectric where the linked resources and manifest are.
"""
import glob, os, re, shutil, subprocess, sys

app_res, manifest, stable_ids, aar_res, out, test_classes = sys.argv[1:7]
extra = sys.argv[7:]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NEW_API = re.compile(r"-v(3[0-9])($|-)")


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit("%s\n%s%s" % (" ".join(cmd), result.stdout, result.stderr))


def prepare(src, dst):
    """Copies one library's res/ into dst in a form that Debian's aapt2 accepts."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[name] = value.strip()
    for folder in os.listdir(src):
        if NEW_API.search(folder):
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, name))
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            with open(os.path.join(dst, folder, name), "w", encoding="utf-8") as f:
                f.write(text)


flat_dir = os.path.join(out, "lib-flat")
os.makedirs(flat_dir, exist_ok=True)
libs, packages = [], []
for lib in sorted(os.listdir(aar_res)):
    lib_dir = os.path.join(aar_res, lib)
    if not os.path.isdir(lib_dir):
        continue
    packages.append(open(os.path.join(lib_dir, "package")).read().strip())
    if not os.path.isdir(os.path.join(lib_dir, "res")):
        continue
    flat = os.path.join(flat_dir, lib + ".zip")
    if not os.path.exists(flat):
        prepared = os.path.join(out, "lib-res", lib)
        shutil.rmtree(prepared, ignore_errors=True)
        prepare(os.path.join(lib_dir, "res"), prepared)
        run("aapt2", "compile", "--dir", prepared, "-o", flat + ".tmp")
        os.rename(flat + ".tmp", flat)
    libs.append(flat)

app_flat = os.path.join(out, "app-res.zip")
if os.path.exists(app_flat):
    os.remove(app_flat)
run("aapt2", "compile", "--dir", app_res, "-o", app_flat)

java_dir = os.path.join(out, "r")
shutil.rmtree(java_dir, ignore_errors=True)
os.makedirs(java_dir)
apk = os.path.join(out, "app.ap_")
app_package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
packages = sorted(set(p for p in packages + extra if p != app_package))
cmd = ["aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", manifest, "--auto-add-overlay",
       "--java", java_dir, "--extra-packages", ":".join(packages), "--stable-ids", stable_ids]
for flat in libs + [app_flat]:
    cmd += ["-R", flat]
run(*cmd)

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.abspath(apk))
    f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
    f.write("android_custom_package=%s\n" % app_package)
    f.write("android_merged_assets=%s\n" % os.path.abspath(os.path.join(os.path.dirname(manifest), "assets")))
