#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin) before compiling.

1. Puts the classes of every AAR dependency (copied by maven-dependency-plugin into BUILD/aar)
   on the class path, by unpacking classes.jar and libs/*.jar into BUILD/classes.
2. Runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and each AAR's res/:
   R.java for the app's packages and each AAR's package, and the resource package
   (BUILD/resources.ap_) that Robolectric loads through test_config.properties.
3. Copies src/main/java to BUILD/src-main, less the files named in build/excluded-sources.txt
   (or the list given as the second argument).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
EXCLUDED = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "build/excluded-sources.txt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.quavafen.stepaward"
# the project's own packages that code takes R from; one resource table serves them all
APP_R_PACKAGES = [
    "com.quavafen.launch", "com.obraren.stepaward.business", "com.quavafen.stepaward.business", "com.zensaza.traffic", "com.xm.wifi",
    "com.xm.trafficmore", "com.xm.ark", "com.xm.ark.base", "com.xm.ark.support", "com.xm.ark.baiducore",
    "com.xm.ark.csjcore", "com.xm.ark.gdtcore", "com.xm.ark.kuaishoucore", "com.xm.ark.debugtools",
    "com.xm.ark.statistics", "com.obraren.tool.forceupgrade", "com.obraren.tool.statistics",
]


def unpack_aars():
    classes = os.path.join(BUILD, "classes")
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aar_root = os.path.join(BUILD, "aar")
    for name in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        if not name.endswith(".aar"):
            continue
        d = os.path.join(aar_root, name[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aar_root, name)) as z:
                z.extractall(d)
        stamp = os.path.join(d, ".on-classpath")
        if not os.path.exists(stamp):
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith(".class") and not member.startswith("META-INF/versions/"):
                                z.extract(member, classes)
            open(stamp, "w").close()
        manifest = os.path.join(d, "AndroidManifest.xml")
        res = os.path.join(d, "res")
        if os.path.isfile(manifest) and os.path.isdir(res) and any(os.scandir(res)):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if m:
                res_dirs.append(res)
                packages.append(m.group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = [p for p in APP_R_PACKAGES + packages if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "--extra-packages", ":".join(dict.fromkeys(extra)),
            "-F", os.path.join(BUILD, "resources.ap_")]
    subprocess.run(cmd, check=True)
    conf = os.path.join(BUILD, "generated-test-resources", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(BUILD, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def copy_sources():
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(BUILD, "src-main")
    excluded = set()
    with open(EXCLUDED, encoding="utf-8") as f:
        for line in f:
            path = line.split("#", 1)[0].strip()
            if path:
                excluded.add(path)
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if rel not in excluded:
                wanted.add(rel)
    if os.path.isdir(out):
        for dirpath, _, files in os.walk(out):
            for name in files:
                p = os.path.join(dirpath, name)
                if os.path.relpath(p, out) not in wanted:
                    os.remove(p)
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


if __name__ == "__main__":
    run_aapt(*unpack_aars())
    copy_sources()
