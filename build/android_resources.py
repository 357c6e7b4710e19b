#!/usr/bin/env python3
"""Does for this Maven build what Android's build does before compiling.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (their classes into
target/classes), links src/main/res with their res through Debian's aapt into R classes and the
resource apk that Robolectric reads, adds src/main/assets to that apk, and writes the view binding
classes that the Kotlin sources import.
"""
import glob
import os
import re
import shutil
import subprocess
import xml.etree.ElementTree as ET
import zipfile

TARGET = 'target'
GENERATED = f'{TARGET}/generated-sources/android'
RESOURCE_APK = f'{TARGET}/resources.ap_'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = '{http://schemas.android.com/apk/res/android}'
MAIN_PACKAGE = 'com.evraria.module_main'


def unpack_aars():
    """Gives back the res folders and the packages of the AARs that have resources."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(f'{TARGET}/aars/*.aar')):
        out = f'{TARGET}/aar/{os.path.basename(aar)[:-4]}'
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in glob.glob(f'{out}/classes.jar') + glob.glob(f'{out}/libs/*.jar'):
            with zipfile.ZipFile(jar) as z:
                z.extractall(f'{TARGET}/classes', [n for n in z.namelist() if n.endswith('.class')])
        if os.path.isdir(f'{out}/res'):
            for values in glob.glob(f'{out}/res/values*/*.xml'):
                with open(values, encoding='utf-8') as f:
                    text = f.read()
                # aapt v1 takes an id only in the <item type="id"> form.
                fixed = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    with open(values, 'w', encoding='utf-8') as f:
                        f.write(fixed)
            with open(f'{out}/AndroidManifest.xml', encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
            res_dirs.append(f'{out}/res')
    return res_dirs, packages


def link_resources(res_dirs, packages):
    os.makedirs(GENERATED, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-I', FRAMEWORK, '-J', GENERATED, '-F', RESOURCE_APK, '-S', 'src/main/res',
               '--extra-packages', ':'.join(['com.evraria.module_video'] + packages)]
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)
    # aapt v1 refuses non-ASCII asset names, so the assets go into the apk here.
    with zipfile.ZipFile(RESOURCE_APK, 'a') as apk:
        for asset in sorted(glob.glob('src/main/assets/**/*', recursive=True)):
            if os.path.isfile(asset):
                apk.write(asset, 'assets/' + os.path.relpath(asset, 'src/main/assets'))
    config = f'{TARGET}/test-classes/com/android/tools/test_config.properties'
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w', encoding='utf-8') as f:
        f.write(f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                f'android_resource_apk={os.path.abspath(RESOURCE_APK)}\n'
                f'android_custom_package={MAIN_PACKAGE}\n')


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def camel(name, upper):
    words = name.split('_')
    head = words[0].capitalize() if upper else words[0]
    return head + ''.join(w.capitalize() for w in words[1:])


def write_binding(package, layout):
    root = ET.parse(f'src/main/res/layout/{layout}.xml').getroot()
    cls = camel(layout, True) + 'Binding'
    root_type = view_class(root.tag)
    ids = [(e.get(ANDROID + 'id').split('/')[-1], e.tag) for e in root.iter() if e.get(ANDROID + 'id')]
    views = [(camel(i, False), view_class(tag), i) for i, tag in ids]
    fields = ''.join(f'    public final {t} {f};\n' for f, t, _ in views)
    assigns = ''.join(f'        this.{f} = rootView.findViewById(R.id.{i});\n' for f, _, i in views)
    os.makedirs(f'{GENERATED}/{package.replace(".", "/")}/databinding', exist_ok=True)
    with open(f'{GENERATED}/{package.replace(".", "/")}/databinding/{cls}.java', 'w', encoding='utf-8') as f:
        f.write(f'''package {package}.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import {package}.R;

public final class {cls} implements androidx.viewbinding.ViewBinding {{
    private final {root_type} rootView;
{fields}
    private {cls}({root_type} rootView) {{
        this.rootView = rootView;
{assigns}    }}

    @Override
    public {root_type} getRoot() {{
        return rootView;
    }}

    public static {cls} inflate(LayoutInflater inflater) {{
        return inflate(inflater, null, false);
    }}

    public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
        View root = inflater.inflate(R.layout.{layout}, parent, false);
        if (attachToParent) parent.addView(root);
        return new {cls}(({root_type}) root);
    }}
}}
''')


def write_bindings():
    layouts = {camel(os.path.basename(p)[:-4], True): os.path.basename(p)[:-4]
               for p in glob.glob('src/main/res/layout/*.xml')}
    wanted = set()
    for source in glob.glob('src/main/java/**/*.kt', recursive=True):
        with open(source, encoding='utf-8') as f:
            wanted.update(re.findall(r'import (com\.evraria\.\w+)\.databinding\.(\w+)Binding', f.read()))
    for package, name in sorted(wanted):
        write_binding(package, layouts[name])


if __name__ == '__main__':
    link_resources(*unpack_aars())
    write_bindings()
