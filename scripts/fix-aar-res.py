"""Makes an AAR's res/ readable by Debian's aapt (Android 10's): <id name=".."/> in values becomes
<item type="id" .../>, android:lStar goes, an android: attribute is not given a format again, and
each @macro/x takes its macro's value, a layout may name an id before it is declared; folders for API 29 and later go."""
import pathlib, re, shutil, sys

# folders for API levels past that framework name attributes that it lacks
for d in pathlib.Path(sys.argv[1]).iterdir():
    if re.search(r'-v(29|[3-9][0-9])\b', d.name):
        shutil.rmtree(d)
files = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()):
        macros[name] = value.strip()
for f in files:
    text = f.read_text()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
    new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    for _ in range(3):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if f.parent.name.startswith('layout'):
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        f.write_text(new)
