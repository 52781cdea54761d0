/*
 * Stand-in for the OS/2 extended attribute API (DosSetPathInfo / DosQueryPathInfo /
 * DosEnumAttribute) behind net.ralretix.jwps.ea.FileEAs. Not OS/2: the EAs are kept in the
 * stand-in's EA store (jwp.c).
 */
#include "jwp.h"
#include "net_ralretix_jwps_ea_FileEAs.h"

#include <stdlib.h>
#include <string.h>

/* loads the EAs of a file the caller names; throws and answers -1 when it does not exist */
static int load(JNIEnv *env, jstring jpath, char **path, jwp_ealist *list)
{
  *path = jwp_str(env, jpath);
  if (*path == NULL || ea_load(*path, list) != 0) {
    jwp_throw(env, "Error: cannot read the EAs of >>%s<<: no such file", *path ? *path : "null");
    free(*path);
    return -1;
  }
  return 0;
}

static void save(JNIEnv *env, const char *path, jwp_ealist *list)
{
  if (ea_save(path, list) != 0)
    jwp_throw(env, "Error: cannot write the EAs of >>%s<<", path);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_ea_FileEAs__1setEA
  (JNIEnv *env, jobject self, jstring jpath, jobject rawEA)
{
  jclass cls = (*env)->GetObjectClass(env, rawEA);
  jstring jname = (*env)->CallObjectMethod(env, rawEA,
      (*env)->GetMethodID(env, cls, "getName", "()Ljava/lang/String;"));
  jboolean critical = (*env)->CallBooleanMethod(env, rawEA,
      (*env)->GetMethodID(env, cls, "isCritical", "()Z"));
  jbyteArray jbytes = (*env)->CallObjectMethod(env, rawEA,
      (*env)->GetMethodID(env, cls, "getBytes", "()[B"));
  char *path, *name, *c;
  jwp_ealist list;
  jwp_ea *old;
  jbyte *bytes;
  jsize len;
  long size;

  if ((*env)->ExceptionCheck(env))
    return;
  name = jwp_str(env, jname);
  if (name == NULL || jbytes == NULL) {
    jwp_throw(env, "Error: an EA needs a name and a value");
    free(name);
    return;
  }
  /* OS/2 refuses these characters in EA names; the empty name and 255 characters are allowed */
  for (c = name; *c; c++) {
    if ((unsigned char) *c < 0x20 || strchr("/\\:*?\"<>|", *c) != NULL) {
      jwp_throw(env, "Error: the EA name >>%s<< holds a character that is not allowed", name);
      free(name);
      return;
    }
  }
  if ((*env)->GetStringLength(env, jname) > 255) {
    jwp_throw(env, "Error: the EA name >>%s<< is longer than 255 characters", name);
    free(name);
    return;
  }
  if (load(env, jpath, &path, &list) != 0) {
    free(name);
    return;
  }
  len = (*env)->GetArrayLength(env, jbytes);
  old = ea_find(&list, name);
  size = ea_size(&list) - (old ? 5 + strlen(old->name) + old->len : 0) + 5 + strlen(name) + len;
  if (size >= JWP_MAX_EA_LIST) {
    jwp_throw(env, "Error: EA too large. The EAs of >>%s<< would take %ld bytes, the limit is %d",
              path, size, JWP_MAX_EA_LIST);
  } else {
    bytes = (*env)->GetByteArrayElements(env, jbytes, NULL);
    ea_put(&list, name, critical ? 0x80 : 0, (unsigned char *) bytes, len);
    (*env)->ReleaseByteArrayElements(env, jbytes, bytes, JNI_ABORT);
    save(env, path, &list);
  }
  ea_free(&list);
  free(path);
  free(name);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_ea_FileEAs__1listEANames
  (JNIEnv *env, jobject self, jstring jpath)
{
  jclass cls = (*env)->FindClass(env, "net/ralretix/tools/StringVector");
  jmethodID add = (*env)->GetMethodID(env, cls, "addString", "(Ljava/lang/String;)V");
  jobject names = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
  jwp_ealist list;
  char *path;
  int i;

  if (load(env, jpath, &path, &list) != 0)
    return NULL;
  for (i = 0; i < list.count && !(*env)->ExceptionCheck(env); i++)
    (*env)->CallVoidMethod(env, names, add, (*env)->NewStringUTF(env, list.ea[i].name));
  ea_free(&list);
  free(path);
  return names;
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_ea_FileEAs__1getAllEAs
  (JNIEnv *env, jobject self, jstring jpath)
{
  jclass htCls = (*env)->FindClass(env, "net/ralretix/jwps/ea/EAHashtable");
  jclass rawCls = (*env)->FindClass(env, "net/ralretix/jwps/ea/RawEA");
  jclass factory = (*env)->FindClass(env, "net/ralretix/jwps/ea/EAFactory");
  jmethodID put = (*env)->GetMethodID(env, htCls, "put",
      "(Lnet/ralretix/jwps/ea/AbstractEA;)Lnet/ralretix/jwps/ea/AbstractEA;");
  jmethodID rawInit = (*env)->GetMethodID(env, rawCls, "<init>", "(Ljava/lang/String;Z[B)V");
  jmethodID create = (*env)->GetStaticMethodID(env, factory, "createNewEA",
      "(Lnet/ralretix/jwps/ea/RawEA;)Lnet/ralretix/jwps/ea/AbstractEA;");
  jobject table = (*env)->NewObject(env, htCls, (*env)->GetMethodID(env, htCls, "<init>", "()V"));
  jwp_ealist list;
  char *path;
  int i;

  if (load(env, jpath, &path, &list) != 0)
    return NULL;
  for (i = 0; i < list.count && !(*env)->ExceptionCheck(env); i++) {
    jbyteArray bytes = (*env)->NewByteArray(env, list.ea[i].len);
    jobject raw, ea;
    (*env)->SetByteArrayRegion(env, bytes, 0, list.ea[i].len, (jbyte *) list.ea[i].value);
    raw = (*env)->NewObject(env, rawCls, rawInit, (*env)->NewStringUTF(env, list.ea[i].name),
                            (jboolean) ((list.ea[i].flag & 0x80) != 0), bytes);
    if (raw == NULL)
      break;
    ea = (*env)->CallStaticObjectMethod(env, factory, create, raw);
    if (ea != NULL)
      (*env)->CallObjectMethod(env, table, put, ea);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, raw);
  }
  ea_free(&list);
  free(path);
  return (*env)->ExceptionCheck(env) ? NULL : table;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_ea_FileEAs__1removeEA
  (JNIEnv *env, jobject self, jstring jpath, jstring jname)
{
  char *path, *name = jwp_str(env, jname);
  jwp_ealist list;

  if (name == NULL) {
    jwp_throw(env, "Error: no EA name");
    return;
  }
  if (load(env, jpath, &path, &list) == 0) {
    if (ea_remove(&list, name))
      save(env, path, &list);
    ea_free(&list);
    free(path);
  }
  free(name);
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_ea_FileEAs__1getEASize
  (JNIEnv *env, jobject self, jstring jpath)
{
  jwp_ealist list;
  char *path;
  long size;

  if (load(env, jpath, &path, &list) != 0)
    return 0;
  size = ea_size(&list);
  ea_free(&list);
  free(path);
  return (jint) size;
}
