/*
 * Stand-in for "jni-helper", the native trojan client library that JNIHelper loads. It speaks no
 * TLS and no trojan: it reads local_addr and local_port from the config file written by
 * TrojanHelper, listens there on a background thread, and accepts and closes every connection.
 * status(): 1 while starting (or stopped), 0 while listening, -1 when the config cannot be read
 * or the address cannot be opened.
 */
#include <jni.h>

#include <errno.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static pthread_mutex_t control = PTHREAD_MUTEX_INITIALIZER; /* serialises trojan() and stop() */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER; /* guards what the listener shares */
static pthread_t thread;
static int running; /* a listener thread exists and has not been joined */
static int stopping;
static int listen_fd = -1;
static int state = 1;
static char listen_addr[64];
static char listen_port[8];
static char *password;

static void set_state(int s) {
    pthread_mutex_lock(&lock);
    state = s;
    pthread_mutex_unlock(&lock);
}

/* Points just past `"key" :` in json, or NULL. */
static const char *find_value(const char *json, const char *key) {
    char quoted[32];
    snprintf(quoted, sizeof quoted, "\"%s\"", key);
    const char *p = strstr(json, quoted);
    if (!p) return NULL;
    p += strlen(quoted);
    while (*p == ' ' || *p == '\t' || *p == '\r' || *p == '\n') p++;
    if (*p++ != ':') return NULL;
    while (*p == ' ' || *p == '\t' || *p == '\r' || *p == '\n') p++;
    return p;
}

/* Reads local_addr and local_port from the config file; returns 0 on success. */
static int read_config(const char *path) {
    static char json[65536];
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    size_t n = fread(json, 1, sizeof json - 1, f);
    fclose(f);
    json[n] = 0;

    const char *addr = find_value(json, "local_addr");
    const char *port = find_value(json, "local_port");
    if (!addr || *addr++ != '"' || !port) return -1;
    const char *end = strchr(addr, '"');
    char *port_end;
    long p = strtol(port, &port_end, 10);
    if (!end || end - addr >= (long) sizeof listen_addr || port_end == port || p < 0 || p > 65535)
        return -1;
    memcpy(listen_addr, addr, end - addr);
    listen_addr[end - addr] = 0;
    snprintf(listen_port, sizeof listen_port, "%ld", p);
    return 0;
}

static void *serve(void *unused) {
    (void) unused;
    struct addrinfo hints = {0}, *ai;
    hints.ai_socktype = SOCK_STREAM;
    hints.ai_flags = AI_NUMERICHOST | AI_NUMERICSERV | AI_PASSIVE;
    int fd = -1, one = 1;
    if (getaddrinfo(listen_addr, listen_port, &hints, &ai) == 0) {
        fd = socket(ai->ai_family, SOCK_STREAM, 0);
        if (fd >= 0 && (setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one)
                || bind(fd, ai->ai_addr, ai->ai_addrlen) || listen(fd, 16))) {
            close(fd);
            fd = -1;
        }
        freeaddrinfo(ai);
    }

    pthread_mutex_lock(&lock);
    if (stopping) {
        if (fd >= 0) close(fd);
        fd = -1;
    } else {
        listen_fd = fd;
        state = fd >= 0 ? 0 : -1;
    }
    pthread_mutex_unlock(&lock);

    /* stop() shuts the socket down, which makes accept fail. */
    while (fd >= 0) {
        int c = accept(fd, NULL, NULL);
        if (c >= 0) close(c);
        else if (errno != EINTR && errno != ECONNABORTED) break;
    }
    return NULL;
}

static void stop_listener(void) {
    pthread_mutex_lock(&lock);
    stopping = 1;
    if (listen_fd >= 0) shutdown(listen_fd, SHUT_RDWR);
    pthread_mutex_unlock(&lock);
    if (running) pthread_join(thread, NULL);
    running = 0;
    if (listen_fd >= 0) close(listen_fd);
    listen_fd = -1;
    stopping = 0;
    set_state(1);
}

JNIEXPORT void JNICALL
Java_free_vpn_proxy_secure_privatevpn_service_vpn_protocols_trojan_JNIHelper_trojan(
        JNIEnv *env, jobject self, jstring config) {
    (void) self;
    pthread_mutex_lock(&control);
    stop_listener();
    const char *path = (*env)->GetStringUTFChars(env, config, NULL);
    int ok = path && read_config(path) == 0;
    if (path) (*env)->ReleaseStringUTFChars(env, config, path);
    if (ok && pthread_create(&thread, NULL, serve, NULL) == 0) running = 1;
    else set_state(-1);
    pthread_mutex_unlock(&control);
}

JNIEXPORT jint JNICALL
Java_free_vpn_proxy_secure_privatevpn_service_vpn_protocols_trojan_JNIHelper_status(
        JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    pthread_mutex_lock(&lock);
    int s = state;
    pthread_mutex_unlock(&lock);
    return s;
}

JNIEXPORT void JNICALL
Java_free_vpn_proxy_secure_privatevpn_service_vpn_protocols_trojan_JNIHelper_stop(
        JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    pthread_mutex_lock(&control);
    stop_listener();
    pthread_mutex_unlock(&control);
}

JNIEXPORT void JNICALL
Java_free_vpn_proxy_secure_privatevpn_service_vpn_protocols_trojan_JNIHelper_update(
        JNIEnv *env, jobject self, jstring new_password) {
    (void) self;
    const char *p = (*env)->GetStringUTFChars(env, new_password, NULL);
    if (!p) return;
    pthread_mutex_lock(&lock);
    free(password);
    password = strdup(p);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, new_password, p);
}
