#!/usr/bin/env bash
# Run by Maven: puts the classes of the AARs it copied into target/aar on the class paths, then aapt makes
# R (target/generated-sources/r) and the resource package that Robolectric loads (target/resources.ap_).
set -e
cd target
res=()
for aar in aar/*/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf "../${aar##*/}")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    classes=classes; [[ $aar == aar/test/* ]] && classes=test-classes
    mkdir -p $classes && (cd $classes && jar xf "../$dir/classes.jar")
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res "${res[@]}" --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
    -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_custom_package=com.cpe.gifphotovideoeditor
END
