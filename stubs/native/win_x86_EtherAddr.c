/*
 * Stand-in for the native library win_x86_EtherAddr that
 * com.sydarex.net.ethernet.EthernetAddress loads to read the machine's
 * ethernet addresses (the original is a Windows DLL that cannot be had).
 * This one reads them on Linux: address n is the hardware address of the
 * n-th interface, in getifaddrs order, that has a non-zero one.
 *
 * Build:  gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *             -o libwin_x86_EtherAddr.so stubs/native/win_x86_EtherAddr.c
 * Use:    java -Djdt.uid.nativelib=$PWD/libwin_x86_EtherAddr.so ...
 */
#include <jni.h>
#include <ifaddrs.h>
#include <netpacket/packet.h>
#include <string.h>

JNIEXPORT jboolean JNICALL
Java_com_sydarex_net_ethernet_EthernetAddress_getLocalEthernet(JNIEnv *env, jclass cls, jint n, jbyteArray retval)
{
    struct ifaddrs *list, *ifa;
    jboolean found = JNI_FALSE;
    int index = 0;

    if (getifaddrs(&list) != 0)
        return JNI_FALSE;
    for (ifa = list; ifa != NULL && !found; ifa = ifa->ifa_next) {
        static const unsigned char zero[6];
        struct sockaddr_ll *ll = (struct sockaddr_ll *) ifa->ifa_addr;
        if (ll == NULL || ll->sll_family != AF_PACKET || ll->sll_halen != 6
                || memcmp(ll->sll_addr, zero, 6) == 0)
            continue;
        if (index++ == n) {
            (*env)->SetByteArrayRegion(env, retval, 0, 6, (const jbyte *) ll->sll_addr);
            found = JNI_TRUE;
        }
    }
    freeifaddrs(list);
    return found;
}
