#!/usr/bin/env python3
"""Unpacks Android libraries (AARs) for a plain Maven build.

Usage: aar.py AAR_DIR CLASSES_DIR RES_DIR
Each AAR's classes.jar (and the jars under its libs/) is unpacked into CLASSES_DIR, so that the module's own jar puts
them on the class path; its res/ goes to RES_DIR/<aar name>/res and its manifest's package name to
RES_DIR/<aar name>/package, for build/resources.py.
"""
import os, re, shutil, sys, zipfile, io

aar_dir, classes_dir, res_dir = sys.argv[1:4]
stamp = os.path.join(res_dir, ".stamp")
aars = sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar"))
if os.path.exists(stamp) and open(stamp).read() == "\n".join(aars):
    sys.exit(0)
shutil.rmtree(res_dir, ignore_errors=True)
os.makedirs(classes_dir, exist_ok=True)


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", entry):
                continue
            target = os.path.join(classes_dir, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as out:
                out.write(jar.read(entry))


for name in aars:
    base = name[:-4]
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                unpack_jar(aar.read(entry))
            elif entry.startswith("res/") and not entry.endswith("/"):
                target = os.path.join(res_dir, base, entry)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, "wb") as out:
                    out.write(aar.read(entry))
        manifest = aar.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        os.makedirs(os.path.join(res_dir, base), exist_ok=True)
        with open(os.path.join(res_dir, base, "package"), "w") as out:
            out.write(package)
with open(stamp, "w") as out:
    out.write("\n".join(aars))
