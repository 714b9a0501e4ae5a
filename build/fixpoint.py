#!/usr/bin/env python3
"""Rewrites build/excluded.txt with every first-commit source file that does not compile yet.

Starts from the whole tree (or, with --keep, from the current list), compiles, adds each file that has an error
to the list, and repeats until the build compiles. Files added since (classes the first commit names but lacks, stubs) are never listed:
they must compile; only ARouter's generated route tables may wait for the classes they name. Run from the project root: python3 build/fixpoint.py [--keep]
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
listing = os.path.join(root, 'build', 'excluded.txt')
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=root, capture_output=True, text=True).stdout.split()[-1]
original = set(p[len('src/main/java/'):] for p in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java'],
               cwd=root, capture_output=True, text=True).stdout.split())
# javac: "[ERROR] /.../target/src/a/B.java:[1,2] ..."; kotlinc: "... target/src/a/B.kt:1:2: error: ..."
error = re.compile(r'target/src/(\S+?\.(?:kt|java))(?::\[\d+,\d+\] |:\d+:\d+: error: )')

excluded = set(open(listing).read().split()) if '--keep' in sys.argv else set()
while True:
    with open(listing, 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(excluded)))
    run = subprocess.run(['mvn', '-B', 'compile'], cwd=root, capture_output=True, text=True)
    failing = {m.group(1) for m in map(error.search, run.stdout.splitlines()) if m}
    print('%d excluded, %d more failing' % (len(excluded), len(failing)), flush=True)
    if run.returncode == 0:
        break
    new = {f for f in failing if f in original or f.startswith('com/alibaba/android/arouter/routes/')} - excluded
    if not new:
        sys.stdout.write(run.stdout[-5000:])
        sys.exit('the build fails in files that are not first-commit files: they must compile')
    excluded |= new
