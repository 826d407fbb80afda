#!/usr/bin/env python3
"""fix-r-lstar.py GEN_DIR: puts android:lStar back into the ColorStateListItem styleable of each generated
R.java. fix-aar-res.py drops the attribute because Debian's framework-res predates it, but the AARs' code
reads R.styleable.ColorStateListItem_android_lStar, and the Android that Robolectric runs knows it."""
import os, re, sys
LSTAR = 0x01010647  # android.R.attr.lStar
for dp, dn, fn in os.walk(sys.argv[1]):
    for f in fn:
        if f != 'R.java': continue
        p = os.path.join(dp, f); t = open(p).read()
        m = re.search(r'(public static (?:final )?int\[\] ColorStateListItem = \{)([^}]*)\}', t)
        if not m or 'ColorStateListItem_android_lStar' in t: continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        pos = sum(1 for i in ids if i < LSTAR)
        ids.insert(pos, LSTAR)
        t = t[:m.start()] + m.group(1) + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        }' + t[m.end():]
        def shift(fm):
            v = int(fm.group(2))
            return fm.group(1) + str(v + 1 if v >= pos else v)
        t = re.sub(r'(public static (?:final )?int ColorStateListItem_\w+ ?= ?)(\d+)', shift, t)
        decl = re.search(r'public static (?:final )?int ColorStateListItem_\w+ ?= ?\d+;', t)
        prefix = 'public static final int' if 'final int ColorStateListItem_' in decl.group(0) else 'public static int'
        t = t[:decl.start()] + '%s ColorStateListItem_android_lStar = %d;\n        ' % (prefix, pos) + t[decl.start():]
        open(p, 'w').write(t)
