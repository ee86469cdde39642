#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and makes R and the
# resource APK with aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    mkdir -p $dir && (cd $dir && jar xf ../../$aar && [ ! -f classes.jar ] || (cd ../../classes && jar xf ../$dir/classes.jar))
    [ ! -d $dir/res ] || res+=(-S $dir/res)
    [ ! -s $dir/R.txt ] || packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages $(IFS=:; echo "${packages[*]}") -F mobox.ap_
