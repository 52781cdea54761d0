/*
 * Stand-in for the OS/2 bridge library (BRIDGE.DLL) behind
 * net.ralretix.jwps.service.JWPBridgeImpl. Not OS/2: execute runs the program that the first
 * argument names, with the rest as its arguments, waits for it, and answers its exit code.
 */
#include "jwp.h"
#include "net_ralretix_jwps_service_JWPBridgeImpl.h"

#include <spawn.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>

extern char **environ;

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_service_JWPBridgeImpl_execute
  (JNIEnv *env, jobject self, jobject args)
{
  jclass vector = (*env)->FindClass(env, "java/util/Vector");
  jclass object = (*env)->FindClass(env, "java/lang/Object");
  jclass integer = (*env)->FindClass(env, "java/lang/Integer");
  jmethodID toString = (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;");
  int n = args ? (*env)->CallIntMethod(env, args, (*env)->GetMethodID(env, vector, "size", "()I")) : 0;
  char **argv;
  int i, rc, status;
  pid_t pid;

  if (n == 0) {
    jwp_throw(env, "Error: no program to run");
    return NULL;
  }
  argv = calloc(n + 1, sizeof(char *));
  for (i = 0; i < n; i++) {
    jobject a = (*env)->CallObjectMethod(env, args, (*env)->GetMethodID(env, vector, "elementAt", "(I)Ljava/lang/Object;"), i);
    argv[i] = a ? jwp_str(env, (*env)->CallObjectMethod(env, a, toString)) : strdup("");
  }
  rc = posix_spawnp(&pid, argv[0], NULL, NULL, argv, environ);
  if (rc != 0) {
    jwp_throw(env, "Error: cannot run >>%s<<: %s", argv[0], strerror(rc));
  } else {
    while (waitpid(pid, &status, 0) < 0)
      ;
    /* a program ended by a signal answers 128 + the signal, as a shell does */
    rc = WIFEXITED(status) ? WEXITSTATUS(status) : 128 + WTERMSIG(status);
  }
  for (i = 0; i < n; i++)
    free(argv[i]);
  free(argv);
  if ((*env)->ExceptionCheck(env))
    return NULL;
  return (*env)->CallStaticObjectMethod(env, integer,
      (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;"), rc);
}
