#!/usr/bin/env python3
"""Completes src/main/res from what the code uses; run it after adding code or resources.

- Every drawable the code or the resources name (R.drawable.x, @drawable/x, plus the
  reflective notification icon) that has no file gets a placeholder: a small PNG of one
  solid shape in a colour of its own (a disc for the pig sprites, a block for the rest).
- Every raw sound the code names (R.raw.x) that has no file gets a short plain tone (WAV).
- values/ids.xml declares each id a layout creates with @+id, and values/public.xml pins
  every shipped resource to the id that the committed R.java gives it.
Nothing is fetched; placeholders are drawn here.
"""
import colorsys, hashlib, os, re, struct, zlib, math

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
JAVA = os.path.join(ROOT, 'src/main/java')
R_JAVA = os.path.join(JAVA, 'com/privetor/tom/pknljn/R.java')
REFLECTED = {'drawable': ['rendabex_notify_icon']}
DISCS = ('xiaozhu', 'yx_xiaozhu', 'yd_xiaozhu', 'xion_', 'zhum_', 'zhutou')


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+) = (-?\d+);', line)
        if m and kind != 'styleable':
            ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))
    return ids


def read_all(top, exts):
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith(exts):
                p = os.path.join(d, f)
                yield p, open(p, encoding='utf-8', errors='replace').read()


def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = colorsys.hsv_to_rgb((h % 360) / 360.0, 0.55 + (h >> 9) % 40 / 100.0, 0.75)
    return int(r * 255), int(g * 255), int(b * 255)


def png(path, rgb, disc, size=32):
    rows = b''
    for y in range(size):
        row = b'\0'
        for x in range(size):
            inside = not disc or (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= (size / 2) ** 2
            row += bytes(rgb + (255,)) if inside else b'\0\0\0\0'
        rows += row

    def chunk(t, data):
        return struct.pack('>I', len(data)) + t + data + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


def tone(path, name):
    rate, secs = 8000, 1.0 if name == 'opening_sound' else 0.15
    freq = 300 + int(hashlib.md5(name.encode()).hexdigest()[:4], 16) % 600
    data = bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / rate)) for i in range(int(rate * secs)))
    with open(path, 'wb') as f:
        f.write(b'RIFF' + struct.pack('<I', 36 + len(data)) + b'WAVEfmt ' +
                struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8) + b'data' + struct.pack('<I', len(data)) + data)


def shipped(kind):
    names = set()
    for d in os.listdir(RES):
        if d == kind or d.startswith(kind + '-'):
            names |= {f.split('.')[0] for f in os.listdir(os.path.join(RES, d))}
    return names


def main():
    ids = r_ids()
    code = ''.join(t for p, t in read_all(JAVA, '.java') if not p.endswith('R.java'))
    for kind, ext in (('drawable', '.png'), ('raw', '.wav')):
        used = set(re.findall(r'\bR\.%s\.(\w+)' % kind, code)) | set(REFLECTED.get(kind, []))
        xml = [t for _, t in read_all(RES, '.xml')] + [open(os.path.join(RES, '../AndroidManifest.xml')).read()]
        used |= {n for t in xml for n in re.findall(r'@%s/(\w+)' % kind, t)}
        os.makedirs(os.path.join(RES, kind), exist_ok=True)
        for name in sorted(used & set(ids.get(kind, {})) - shipped(kind)):
            path = os.path.join(RES, kind, name + ext)
            png(path, colour(name), name.startswith(DISCS)) if kind == 'drawable' else tone(path, name)
    found = {}
    for kind in ('drawable', 'layout', 'anim', 'raw'):
        found[kind] = shipped(kind)
    values = [(p, t) for p, t in read_all(os.path.join(RES, 'values'), '.xml')
              if not p.endswith(('public.xml', 'ids.xml'))]
    for p, t in values:
        for tag, kind in (('string', 'string'), ('color', 'color'), ('dimen', 'dimen'), ('style', 'style'),
                          ('attr', 'attr')):
            found.setdefault(kind, set()).update(re.findall(r'<%s name="(\w+)"' % tag, t))
        found.setdefault('id', set()).update(re.findall(r'<enum name="(\w+)"', t))
    made = {n for _, t in read_all(os.path.join(RES, 'layout'), '.xml') for n in re.findall(r'@\+id/(\w+)', t)}
    made &= set(ids['id'])
    found['id'] = found.get('id', set()) | made
    with open(os.path.join(RES, 'values/ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n in sorted(made))
        f.write('</resources>\n')
    with open(os.path.join(RES, 'values/public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind in sorted(found):
            for name in sorted(found[kind] & set(ids.get(kind, {}))):
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[kind][name]))
        f.write('</resources>\n')


if __name__ == '__main__':
    main()
