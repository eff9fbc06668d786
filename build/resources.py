#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (v1) against API 29's framework-res.

Usage: resources.py TARGET_DIR. Unpacks each AAR that maven-dependency-plugin copied to TARGET_DIR/aar
into a folder of its name (its classes.jar joins the resolved artifacts afterwards), then reads
src/main/res, src/main/AndroidManifest.xml and the AARs' res folders; writes the R classes of the app and of each
library with resources to TARGET_DIR/generated-sources/r, the resource APK to TARGET_DIR/resources.ap_
and the test_config.properties through which Robolectric finds them.

aapt v1 cannot read some of what the AARs hold, so their copies are adjusted first:
1. <id name="x"/> becomes <item name="x" type="id"/>;
2. format="..." is dropped from <attr name="android:..."> (v1: 'already defined');
3. <attr name="android:lStar"/> is dropped (API 29 has no lStar), and R.styleable's
   ColorStateListItem_android_lStar is put back afterwards as an alias of ColorStateListItem_lStar,
   which androidx.core's bytecode reads;
4. "@id/x" in layouts becomes "@+id/x" (v1 resolves no forward references);
5. fraction <dimen>s become <item type="dimen">;
6. folders qualified for an API above 29 are left out.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Overlay order: earlier folders win.
LIBRARIES = ["material", "appcompat", "appcompat-resources", "constraintlayout", "coordinatorlayout",
             "drawerlayout", "viewpager2", "recyclerview", "cardview", "transition", "fragment",
             "activity", "core", "customview-poolingcontainer", "lifecycle-runtime",
             "lifecycle-viewmodel", "savedstate", "startup-runtime", "camera-view"]


def adjust(res):
    for d in glob.glob(os.path.join(res, "*-v*")):
        m = re.search(r"-v(\d+)(?:-|$)", os.path.basename(d))
        if m and int(m.group(1)) > 29:
            shutil.rmtree(d)
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        s = open(f, encoding="utf-8").read()
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                   lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), s)
        s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'[ \t]*<attr\s+name="android:lStar"\s*/>\s*\n?', "", s)
        open(f, "w", encoding="utf-8").write(s)
    for f in glob.glob(os.path.join(res, "layout*", "*.xml")):
        s = open(f, encoding="utf-8").read()
        open(f, "w", encoding="utf-8").write(s.replace('"@id/', '"@+id/'))


def main():
    for aar in glob.glob(os.path.join(TARGET, "aar", "*.aar")):
        folder = aar[:-len(".aar")]
        if not os.path.isdir(folder):
            zipfile.ZipFile(aar).extractall(folder)
    merged = os.path.join(TARGET, "res-merged")
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(merged, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    folders, packages = [], []
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), os.path.join(merged, "app"))
    folders.append(os.path.join(merged, "app"))
    for name in LIBRARIES:
        aar = os.path.join(TARGET, "aar", name)
        if not os.path.isdir(os.path.join(aar, "res")):
            continue
        shutil.copytree(os.path.join(aar, "res"), os.path.join(merged, name))
        adjust(os.path.join(merged, name))
        folders.append(os.path.join(merged, name))
        manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-I", FRAMEWORK, "-F", apk, "--extra-packages", ":".join(packages)]
    for f in folders:
        cmd += ["-S", f]
    subprocess.run(cmd, check=True)
    for f in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        s = open(f).read()
        m = re.search(r"(\n\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);", s)
        if m and "ColorStateListItem_android_lStar" not in s:
            s = s[:m.end()] + f"{m.group(1)}public static final int ColorStateListItem_android_lStar = {m.group(2)};" + s[m.end():]
            open(f, "w").write(s)
    assets = os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write(f"android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n"
                  f"android_resource_apk={apk}\nandroid_custom_package=com.velribex\n")


if __name__ == "__main__":
    main()
