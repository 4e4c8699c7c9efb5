#!/usr/bin/env python3
"""Makes R.java and the resource package from src/main/res and the unpacked AARs with Debian's aapt,
and puts every AAR's classes into target/classes. Called by the build (pom.xml) with target/ as argument.

aapt 1 reads resources written for aapt2 only after a few rewrites of a copy of them."""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(target)
aars = []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    aars.append(aar[:-4])
    if not os.path.isdir(aars[-1]):
        with zipfile.ZipFile(aar) as z:
            z.extractall(aars[-1])
res_copy = os.path.join(target, "aar-res")
r_dir = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = 0x01010647  # android:lStar, unknown to the API 29 framework that aapt reads


def rewrite(text, macros, layout):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:\w+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def copy_res(name, res):
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2)
    out = os.path.join(res_copy, name)
    for folder in sorted(os.listdir(res)):
        if api_level(folder) >= 30:
            continue
        for f in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if f.endswith(".xml"):
                text = open(src, encoding="utf-8").read()
                open(dst, "w", encoding="utf-8").write(rewrite(text, macros, folder.startswith("layout")))
            else:
                shutil.copy(src, dst)
    return out


def add_lstar(java):
    """Puts android:lStar back into ColorStateListItem, where aapt had to leave it out."""
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\};", java)
    if not m:
        return java
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    java = java[:m.start(1)] + ", ".join("0x%08x" % i for i in ids) + java[m.end(1):]
    def shift(k):
        n = int(k.group(2))
        return "%s%d;" % (k.group(1), n + 1 if n >= pos else n)
    java = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", shift, java)
    field = re.search(r"(\s*public static (final )?int )ColorStateListItem_\w+ = \d+;", java)
    return java[:field.start()] + "%sColorStateListItem_android_lStar = %d;" % (field.group(1), pos) + java[field.start():]


shutil.rmtree(res_copy, ignore_errors=True)
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
packages, res_dirs = [], [os.path.join(base, "src", "main", "res")]
for aar in aars:
    manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(aar, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(copy_res(os.path.basename(aar), res))

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
       "-I", FRAMEWORK, "--extra-packages", ":".join(sorted(set(packages))), "-J", r_dir,
       "-F", os.path.join(target, "resources.ap_")]
for d in res_dirs:
    cmd += ["-S", d]
subprocess.run(cmd, check=True)
for r in glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True):
    java = open(r, encoding="utf-8").read()
    open(r, "w", encoding="utf-8").write(add_lstar(java))

stamp = os.path.join(classes, ".aar-classes")
if not os.path.exists(stamp):
    for aar in aars:
        for jar in [os.path.join(aar, "classes.jar")] + glob.glob(os.path.join(aar, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
    open(stamp, "w").close()
