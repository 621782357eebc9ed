#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs onto the class path, mends their resources for aapt 1,
# makes R and target/resources.ap_, and points Robolectric at them.
set -e
t=$PWD/target; s=(-S src/main/res); p=
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes -x 'META-INF/*'; done
  [ -d $d/res ] || continue
  find $d/res -path '*/values*/*.xml' | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
  find $d/res -name '*.xml' ! -path '*/values*' | xargs -r sed -i 's/"@id\//"@+id\//g'
  s+=(-S $d/res)
  [ -s $d/R.txt ] && p=$p:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${s[@]}" --extra-packages ${p#:} -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $t/resources.ap_ \
  > $t/test-classes/com/android/tools/test_config.properties
