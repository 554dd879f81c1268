#!/usr/bin/env python3
"""The compile set: which files of src/main/java and stubs/ compile, and which are left out.

  python3 tools/compile_set.py errors [PREFIX ...]   one javac pass over every file; prints the errors
                                                      of the files under the PREFIXes (all without one)
  python3 tools/compile_set.py left-out              repeats javac, each time without the files that
                                                      failed, until the rest compiles; writes build/left-out.txt

Needs one `mvn generate-sources` first (it unpacks the AARs into target/ and writes target/classpath.txt).
aapt runs here again into a private folder, so R follows src/main/res as it is now.
"""
import os, re, shutil, subprocess, sys, tempfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ROOTS = [os.path.join(TOP, 'src/main/java'), os.path.join(TOP, 'stubs')]
APP_EXTRA_PACKAGES = ['cn.smssdk.gui', 'com.lorritor', 'com.luck.picture.lib', 'com.mm.framework']
ERROR = re.compile(r'^(/.+?\.java):(\d+): error: (.*)$')


def sources():
    found = {}
    for root in ROOTS:
        for d, _, names in os.walk(root):
            for n in names:
                if n.endswith('.java'):
                    path = os.path.join(d, n)
                    found[os.path.relpath(path, root)] = path
    return found


def run_aapt(out, strict=True):
    unpacked = os.path.join(TOP, 'target/aar/unpacked')
    res, packages = ['-S', os.path.join(TOP, 'src/main/res')], list(APP_EXTRA_PACKAGES)
    for name in sorted(os.listdir(unpacked)):
        d = os.path.join(unpacked, name)
        if os.path.isfile(os.path.join(d, 'classes.jar')) and os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            res += ['-S', os.path.join(d, 'res')]
        rtxt = os.path.join(d, 'R.txt')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
            packages.append(m.group(1))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(TOP, 'src/main/AndroidManifest.xml'),
           '-I', '/usr/share/android-framework-res/framework-res.apk'] + res + \
          ['--extra-packages', ':'.join(sorted(set(packages))), '-J', out]
    os.makedirs(out, exist_ok=True)
    p = subprocess.run(cmd, capture_output=True, text=True)
    cache = os.path.join(tempfile.gettempdir(), 'compile_set_last_r')
    if p.returncode != 0:
        if strict or not os.path.isdir(cache):
            sys.exit('aapt failed:\n' + p.stderr)
        print('aapt FAILED, so the last R that it made is used:\n' + p.stderr, file=sys.stderr)
        shutil.rmtree(out)
        shutil.copytree(cache, out)
    else:  # keep a copy for the next run (several may run at once: copy, then swap it in)
        fresh = '%s.%d' % (cache, os.getpid())
        shutil.copytree(out, fresh)
        shutil.rmtree(cache, ignore_errors=True)
        try:
            os.rename(fresh, cache)
        except OSError:
            shutil.rmtree(fresh, ignore_errors=True)
    return [os.path.join(d, n) for d, _, ns in os.walk(out) for n in ns if n.endswith('.java')]


def javac(files, r_files, work):
    # the AARs' own jars, not target/classes, which may hold the app's classes of an earlier build
    unpacked = os.path.join(TOP, 'target/aar/unpacked')
    jars = []
    for a in sorted(n[:-4] for n in os.listdir(os.path.join(TOP, 'target/aar/main')) if n.endswith('.aar')):
        d = os.path.join(unpacked, a)
        libs = os.path.join(d, 'libs')
        for j in [os.path.join(d, 'classes.jar')] + ([os.path.join(libs, n) for n in sorted(os.listdir(libs))] if os.path.isdir(libs) else []):
            if os.path.isfile(j):
                jars.append(j)
    cp = os.pathsep.join([open(os.path.join(TOP, 'target/classpath.txt')).read().strip()] + sorted(jars))
    argfile = os.path.join(work, 'files.txt')
    with open(argfile, 'w') as f:
        f.write('\n'.join(files + r_files))
    out = os.path.join(work, 'classes')
    os.makedirs(out, exist_ok=True)
    p = subprocess.run(['javac', '--release', '8', '-proc:none', '-nowarn', '-Xlint:none', '-encoding', 'UTF-8',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none',
                        '-cp', cp, '-d', out, '@' + argfile], capture_output=True, text=True)
    errors, current = {}, None
    for line in p.stderr.splitlines():
        m = ERROR.match(line)
        if m:
            current = [m.group(2) + ': ' + m.group(3)]
            errors.setdefault(m.group(1), []).append(current)
        elif current is not None and not re.match(r'^\d+ errors?$', line):
            current.append(line)
    return p.returncode, errors


def main():
    if len(sys.argv) < 2 or sys.argv[1] not in ('errors', 'left-out'):
        sys.exit(__doc__)
    files = sources()
    by_path = {v: k for k, v in files.items()}
    with tempfile.TemporaryDirectory() as work:
        r_files = run_aapt(os.path.join(work, 'r'), strict=sys.argv[1] == 'left-out')
        if sys.argv[1] == 'errors':
            prefixes = sys.argv[2:]
            rc, errors = javac(sorted(files.values()), r_files, work)
            shown = 0
            for path in sorted(errors):
                rel = by_path.get(path, path)
                if prefixes and not any(rel.startswith(p) for p in prefixes):
                    continue
                shown += 1
                for e in errors[path]:
                    print(rel + ':' + '\n'.join(e))
            print('%d files with errors of %d (%d shown)' % (len(errors), len(files), shown), file=sys.stderr)
            return
        left = set()
        while True:
            keep = sorted(v for k, v in files.items() if k not in left)
            rc, errors = javac(keep, r_files, work)
            failed = {by_path[p] for p in errors if p in by_path}
            print('compiled %d files: %d failed' % (len(keep), len(failed)), file=sys.stderr)
            if not failed:
                if rc != 0:
                    sys.exit('javac failed outside the sources')
                break
            left |= failed
        with open(os.path.join(TOP, 'build/left-out.txt'), 'w') as f:
            f.write('# Files of src/main/java and stubs/ that do not compile yet (tools/compile_set.py left-out);\n'
                    '# tools/android-prep.sh leaves them out of the build. The README says why.\n')
            f.write(''.join(p + '\n' for p in sorted(left)))
        print('%d files left out' % len(left), file=sys.stderr)


if __name__ == '__main__':
    main()
