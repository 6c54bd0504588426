#!/bin/bash
# Run by Maven before compiling: unpacks the AARs copied into target/aar (main) and target/aar-test
# (tests), puts their classes on the class path and makes R with aapt from the app's resources and
# theirs.
set -e
cd "$(dirname "$0")"
res= packages=
unpack() {
	for aar in target/$1/*.aar; do
		dir=${aar%.aar}
		unzip -qo "$aar" -d "$dir"
		unzip -qo "$dir/classes.jar" -d "target/$2"
		if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
	done
}
unpack aar classes
unpack aar-test test-classes
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
	-M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J target/generated-sources/r -F target/resources.ap_
