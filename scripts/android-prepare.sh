#!/usr/bin/env bash
# The build's Android step (Maven's generate-sources phase):
# 1. unpacks the classes of every AAR into target/classes (ARouter, RxLifecycle's components,
#    SmartRefreshLayout and Tinker jetified to androidx first) and the
#    jetified route processor into target/route-processor/classes;
# 2. links the app's and the AARs' resources with Debian's aapt2 into target/resources.ap_ and writes
#    R for the app, its module packages and every AAR into target/generated-sources/r; the resources that
#    com/garsadex/sdk/R.java names get the ids written there;
# 3. builds the JNI stand-in (stubs/jni/*.c) for this machine into target/jni.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.yhkj.cqqgyxx
module_packages="com.syneren.librarybase com.syneren.model_home com.syneren.model_explore com.syneren.model_message
 com.syneren.model_mine com.syneren.library_x5 com.syneren.library_baidumap"

# 1. AAR classes
mkdir -p "$target/classes"
jetify() {
    java -cp "$target/build-tools/*" "$base/scripts/Jetify.java" "$1" "$2"
}
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [[ ! -f $dir/.done ]]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        case $name in
            arouter-api-*|rxlifecycle-components-*|refresh-*|tinker-*) jetify "$aar" "$dir.jetified.aar"; aar=$dir.jetified.aar ;;
        esac
        unzip -q -o "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    if [[ ! -f $target/classes/.aar-$name ]]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [[ -f $jar ]] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"
        done
        touch "$target/classes/.aar-$name"
    fi
done
processor=$target/route-processor
if [[ ! -d $processor/classes ]]; then
    jetify "$(ls "$processor"/arouter-compiler-*.jar)" "$processor/compiler.jetified"
    mkdir -p "$processor/classes"
    for jar in "$processor/compiler.jetified" "$processor"/*.jar; do
        [[ $jar == */arouter-compiler-*.jar ]] && continue
        unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$processor/classes"
    done
fi

# 2. Resources
res=$target/res
rm -rf "$res" "$target/generated-sources/r"
mkdir -p "$res" "$target/generated-sources/r"
packages=$module_packages
overlays=()
for dir in "$target"/aar/*/; do
    [[ -f $dir/R.txt && -s $dir/R.txt ]] || continue
    name=$(basename "$dir")
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [[ -d $dir/res ]]; then
        aapt2 compile --dir "$dir/res" -o "$res/$name.zip"
        overlays+=(-R "$res/$name.zip")
    fi
done
if [[ -d $base/src/main/res ]]; then
    aapt2 compile --dir "$base/src/main/res" -o "$res/app.zip"
    overlays+=(-R "$res/app.zip")
fi
# Ids fixed by the first commit's com/garsadex/sdk/R.java
awk -v pkg=$app_package '
    /static final class/ { type = $5 }
    /static final int/ { sub(";", "", $7); printf "%s:%s/%s = 0x%08x\n", pkg, type, $5, $7 }
' "$base/src/main/java/com/garsadex/sdk/R.java" > "$res/stable-ids.txt"
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --java "$target/generated-sources/r" --extra-packages "$(echo $packages | tr ' ' '\n' | sort -u | paste -sd:)" \
    --auto-add-overlay --stable-ids "$res/stable-ids.txt" "${overlays[@]}"

# 3. JNI stand-in: every C file of stubs/jni makes the one library the code loads
mkdir -p "$target/jni"
if compgen -G "$base/stubs/jni/*.c" > /dev/null; then
    java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/jni/libsangforsdk.so" "$base"/stubs/jni/*.c
fi
