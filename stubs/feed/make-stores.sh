#!/bin/bash
# Makes what the feed stand-in (FeedServer) and the app's JVM need, only where absent: DIR/server.p12
# (the server's key), DIR/trust.p12 (its certificate, trusted) and DIR/hosts (appdata.example on
# 127.0.0.1). Usage: make-stores.sh DIR (e.g. target/feed); nothing here is committed.
set -e
dir=${1:?usage: make-stores.sh DIR}
mkdir -p "$dir"
if [ ! -f "$dir/server.p12" ]; then
    rm -f "$dir/trust.p12"
    keytool -genkeypair -storetype PKCS12 -keystore "$dir/server.p12" -storepass changeit \
        -alias feed -keyalg RSA -keysize 2048 -validity 3650 -dname CN=appdata.example \
        -ext SAN=dns:appdata.example,dns:localhost,ip:127.0.0.1
fi
if [ ! -f "$dir/trust.p12" ]; then
    keytool -exportcert -keystore "$dir/server.p12" -storepass changeit -alias feed -file "$dir/feed.crt"
    keytool -importcert -noprompt -storetype PKCS12 -keystore "$dir/trust.p12" -storepass changeit \
        -alias feed -file "$dir/feed.crt"
    rm -f "$dir/feed.crt"
fi
if [ ! -f "$dir/hosts" ]; then
    echo "127.0.0.1 appdata.example localhost" > "$dir/hosts"
fi
