#!/usr/bin/env bash
# Unpacks the AARs that Maven copied onto the class path, makes R and the resource APK with aapt, and
# stands in for the data binding compiler: a binding class per layout, a field per view id.
set -e
cd "$(dirname "$0")/target"
out=generated-sources/r/com/evtanor/mobox/databinding
mkdir -p classes $out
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
for layout in ../src/main/res/layout/*.xml; do
    class=$(basename $layout .xml | sed -r 's/(^|_)(.)/\U\2/g')Binding
    views=$(tr '\n' ' ' < $layout | grep -oE '<[[:alnum:].]+ [^>]*android:id="@\+id/\w+"' | sed -r 's/<(\w+) /android.widget.\1 /;
        s/widget.WebView/webkit.WebView/; s/<?(\S+) .*@\+id\/(\w+)"/\1 \2 \2/; :a; s/^(\S+ \w+ \w*)_(.)/\1\U\2/; ta')
    (echo "package com.evtanor.mobox.databinding;"
     echo "public class $class extends android.databinding.ViewDataBinding {"
     echo "$views" | sed -r 's/(\S+) (\w+) (\w+)/    public final \1 \3;/'
     echo "    public $class(android.view.View root) {"
     echo "        super(root);"
     echo "$views" | sed -r 's/(\S+) (\w+) (\w+)/        \3 = root.findViewById(com.evtanor.mobox.R.id.\2);/'
     echo "    }"
     echo "}") > $out/$class.java
done
