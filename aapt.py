#!/usr/bin/env python3
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after
# maven-dependency-plugin copied every AAR to target/aar/<scope>/.
# 1. unpacks each AAR; its classes.jar (and libs/*.jar) goes into target/classes
#    (test-scoped AARs: target/test-classes) so javac and surefire see it;
# 2. aapt builds R.java for the app and for every AAR that has res/, and
#    the binary resources apk Robolectric reads;
# 3. writes com/android/tools/test_config.properties for Robolectric.
import glob, os, re, subprocess, zipfile
T = os.path.abspath('target')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res',
       '-J', T + '/generated-sources/r', '-F', T + '/resources.ap_']
pkgs = []
for aar in sorted(glob.glob(T + '/aar/*/*.aar')):
    d, scope = aar[:-4], os.path.basename(os.path.dirname(aar))
    zipfile.ZipFile(aar).extractall(d)
    for jar in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
        zipfile.ZipFile(jar).extractall(T + ('/test-classes' if scope == 'test' else '/classes'))
    if scope != 'test' and os.path.isdir(d + '/res'):
        cmd += ['-S', d + '/res']
        pkgs.append(re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1))
os.makedirs(T + '/generated-sources/r', exist_ok=True)
subprocess.check_call(cmd + ['--extra-packages', ':'.join(pkgs)])
os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\n'
            % (os.path.abspath('src/main/AndroidManifest.xml'), T + '/resources.ap_'))
