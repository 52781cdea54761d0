/*
 * Stand-in for the OS/2 profile (INI) API (PrfOpenProfile, PrfQueryProfileData,
 * PrfWriteProfileData, ...) behind net.ralretix.jwps.util.IniUtil. Not OS/2, and not OS/2's INI
 * format: a profile file of the stand-in holds applications -> keys -> byte values in a plain
 * format of its own ("JWPINI 1" line, then each application with its keys, every string and value
 * as a 4-byte little-endian length and its bytes). Every call reads the file and every write
 * writes it back, so a handle left open never stops the file being opened again.
 *
 * The user and system profiles are $USER_INI and $SYSTEM_INI, else $JWP_HOME/OS2.INI and
 * $JWP_HOME/OS2SYS.INI, until resetSystemIniFiles switches them.
 */
#include "jwp.h"
#include "net_ralretix_jwps_util_IniUtil.h"

#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *key; unsigned char *val; uint32_t len; } ini_key;
typedef struct { char *app; ini_key *keys; int nkeys; } ini_app;
typedef struct { ini_app *apps; int napps; } ini_prof;

static const char MAGIC[] = "JWPINI 1\n";

static unsigned char *rdbytes(FILE *f, uint32_t *len)
{
  if (jwp_read_u32(f, len) != 0 || *len > 0x7fffffff)
    return NULL;
  return jwp_read_bytes(f, *len);
}

static void wrbytes(FILE *f, const void *b, uint32_t len)
{
  jwp_write_u32(f, len);
  fwrite(b, 1, len, f);
}

static void prof_free(ini_prof *p)
{
  int i, j;
  for (i = 0; i < p->napps; i++) {
    for (j = 0; j < p->apps[i].nkeys; j++) {
      free(p->apps[i].keys[j].key);
      free(p->apps[i].keys[j].val);
    }
    free(p->apps[i].keys);
    free(p->apps[i].app);
  }
  free(p->apps);
  p->apps = NULL;
  p->napps = 0;
}

/* a missing file reads as an empty profile; -1 when the file is no profile */
static int prof_load(const char *path, ini_prof *p)
{
  char magic[sizeof MAGIC];
  uint32_t napps, nkeys, len, i, j;
  FILE *f = fopen(path, "rb");

  p->apps = NULL;
  p->napps = 0;
  if (f == NULL)
    return 0;
  if (fread(magic, 1, sizeof MAGIC - 1, f) != sizeof MAGIC - 1
      || memcmp(magic, MAGIC, sizeof MAGIC - 1) != 0 || jwp_read_u32(f, &napps) != 0) {
    fclose(f);
    return -1;
  }
  for (i = 0; i < napps; i++) {
    ini_app a;
    if ((a.app = (char *) rdbytes(f, &len)) == NULL || jwp_read_u32(f, &nkeys) != 0)
      break;
    a.keys = calloc(nkeys ? nkeys : 1, sizeof(ini_key));
    a.nkeys = 0;
    for (j = 0; j < nkeys; j++) {
      ini_key *k = &a.keys[a.nkeys];
      if ((k->key = (char *) rdbytes(f, &len)) == NULL)
        break;
      if ((k->val = rdbytes(f, &k->len)) == NULL) {
        free(k->key);
        break;
      }
      a.nkeys++;
    }
    p->apps = realloc(p->apps, (p->napps + 1) * sizeof(ini_app));
    p->apps[p->napps++] = a;
  }
  fclose(f);
  return 0;
}

static int prof_save(const char *path, const ini_prof *p)
{
  char tmp[4200];
  int i, j;
  FILE *f;

  snprintf(tmp, sizeof tmp, "%s.tmp", path);
  if ((f = fopen(tmp, "wb")) == NULL)
    return -1;
  fwrite(MAGIC, 1, sizeof MAGIC - 1, f);
  jwp_write_u32(f, p->napps);
  for (i = 0; i < p->napps; i++) {
    wrbytes(f, p->apps[i].app, strlen(p->apps[i].app));
    jwp_write_u32(f, p->apps[i].nkeys);
    for (j = 0; j < p->apps[i].nkeys; j++) {
      wrbytes(f, p->apps[i].keys[j].key, strlen(p->apps[i].keys[j].key));
      wrbytes(f, p->apps[i].keys[j].val, p->apps[i].keys[j].len);
    }
  }
  if (fclose(f) != 0)
    return -1;
  return rename(tmp, path);
}

static ini_app *find_app(ini_prof *p, const char *app)
{
  int i;
  for (i = 0; i < p->napps; i++)
    if (strcmp(p->apps[i].app, app) == 0)
      return &p->apps[i];
  return NULL;
}

static ini_key *find_key(ini_app *a, const char *key)
{
  int i;
  for (i = 0; a != NULL && i < a->nkeys; i++)
    if (strcmp(a->keys[i].key, key) == 0)
      return &a->keys[i];
  return NULL;
}

/* val NULL deletes the key; an application without keys goes, as in OS/2 */
static void prof_set(ini_prof *p, const char *app, const char *key, const unsigned char *val, size_t len)
{
  ini_app *a = find_app(p, app);
  ini_key *k = find_key(a, key);

  if (val == NULL) {
    if (k == NULL)
      return;
    free(k->key);
    free(k->val);
    memmove(k, k + 1, (a->keys + a->nkeys - k - 1) * sizeof(ini_key));
    if (--a->nkeys == 0) {
      free(a->keys);
      free(a->app);
      memmove(a, a + 1, (p->apps + p->napps - a - 1) * sizeof(ini_app));
      p->napps--;
    }
    return;
  }
  if (a == NULL) {
    p->apps = realloc(p->apps, (p->napps + 1) * sizeof(ini_app));
    a = &p->apps[p->napps++];
    a->app = strdup(app);
    a->keys = NULL;
    a->nkeys = 0;
  }
  if (k == NULL) {
    a->keys = realloc(a->keys, (a->nkeys + 1) * sizeof(ini_key));
    k = &a->keys[a->nkeys++];
    k->key = strdup(key);
  } else {
    free(k->val);
  }
  k->val = malloc(len + 1);
  memcpy(k->val, val, len);
  k->val[len] = 0;
  k->len = len;
}

/* ---- the profiles in use ---- */

static char user_ini[4096], system_ini[4096];

static void profile_names(void)
{
  if (!user_ini[0]) {
    const char *u = getenv("USER_INI"), *s = getenv("SYSTEM_INI");
    if (u && *u)
      snprintf(user_ini, sizeof user_ini, "%s", u);
    else
      snprintf(user_ini, sizeof user_ini, "%s/OS2.INI", jwp_home());
    if (s && *s)
      snprintf(system_ini, sizeof system_ini, "%s", s);
    else
      snprintf(system_ini, sizeof system_ini, "%s/OS2SYS.INI", jwp_home());
  }
}

const char *ini_user_file(void)
{
  profile_names();
  return user_ini;
}

unsigned char *ini_read(const char *path, const char *app, const char *key, size_t *len)
{
  ini_prof p;
  ini_key *k;
  unsigned char *v = NULL;

  if (prof_load(path, &p) != 0)
    return NULL;
  if ((k = find_key(find_app(&p, app), key)) != NULL) {
    v = malloc(k->len + 1);
    memcpy(v, k->val, k->len + 1);
    *len = k->len;
  }
  prof_free(&p);
  return v;
}

char *ini_key_of(const char *path, const char *app, const char *value)
{
  ini_prof p;
  ini_app *a;
  char *key = NULL;
  int i;

  if (prof_load(path, &p) != 0)
    return NULL;
  for (i = 0; (a = find_app(&p, app)) != NULL && i < a->nkeys && key == NULL; i++)
    if (a->keys[i].len == strlen(value) && memcmp(a->keys[i].val, value, a->keys[i].len) == 0)
      key = strdup(a->keys[i].key);
  prof_free(&p);
  return key;
}

int ini_write(const char *path, const char *app, const char *key, const unsigned char *val, size_t len)
{
  ini_prof p;
  int rc;

  if (prof_load(path, &p) != 0)
    return -1;
  prof_set(&p, app, key, val, len);
  rc = prof_save(path, &p);
  prof_free(&p);
  return rc;
}

/* points the values of app that name the path from, or a path under it, under to instead; drops
   those keys when to is NULL */
int ini_repath(const char *path, const char *app, const char *from, const char *to)
{
  ini_prof p;
  ini_app *a;
  int i, rc;

  if (prof_load(path, &p) != 0)
    return -1;
  for (i = 0; (a = find_app(&p, app)) != NULL && i < a->nkeys; i++) {
    char *v = (char *) a->keys[i].val;
    if (!jwp_under(v, from)) {
    } else if (to == NULL) {
      prof_set(&p, app, a->keys[i].key, NULL, 0);
      i--;
    } else {
      char *moved = malloc(strlen(to) + strlen(v) - strlen(from) + 1);
      sprintf(moved, "%s%s", to, v + strlen(from));
      prof_set(&p, app, a->keys[i].key, (unsigned char *) moved, strlen(moved));
      free(moved);
    }
  }
  rc = prof_save(path, &p);
  prof_free(&p);
  return rc;
}

/* ---- handles: a profile file by name, or the system (1), user (2) or both (3) profiles ---- */

typedef struct { int used; int sel; char *path; } ini_handle;
static ini_handle *handles;
static int nhandles;

static int new_handle(int sel, char *path)
{
  handles = realloc(handles, (nhandles + 1) * sizeof(ini_handle));
  handles[nhandles].used = 1;
  handles[nhandles].sel = sel;
  handles[nhandles].path = path;
  return ++nhandles;
}

/* the files read through a handle, searched in order; NULL when the handle is not open */
static int read_files(JNIEnv *env, jint h, const char *files[2])
{
  profile_names();
  if (h < 1 || h > nhandles || !handles[h - 1].used) {
    jwp_throw(env, "Error: invalid profile handle %d", (int) h);
    return 0;
  }
  switch (handles[h - 1].sel) {
  case 1: files[0] = system_ini; return 1;
  case 2: files[0] = user_ini; return 1;
  case 3: files[0] = user_ini; files[1] = system_ini; return 2;
  default: files[0] = handles[h - 1].path; return 1;
  }
}

static const char *write_file(JNIEnv *env, jint h)
{
  const char *files[2];
  if (read_files(env, h, files) == 0)
    return NULL;
  return handles[h - 1].sel == 1 ? system_ini : files[0];
}

static int load(JNIEnv *env, const char *path, ini_prof *p)
{
  if (prof_load(path, p) != 0) {
    jwp_throw(env, "Error: >>%s<< is not a profile", path);
    return -1;
  }
  return 0;
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_util_IniUtil__1open__Ljava_lang_String_2
  (JNIEnv *env, jobject self, jstring jname)
{
  char *path = jwp_str(env, jname);
  ini_prof p;
  FILE *f;

  if (path == NULL || load(env, path, &p) != 0) {
    if (path == NULL)
      jwp_throw(env, "Error: no profile name");
    free(path);
    return 0;
  }
  /* a missing file is created */
  if ((f = fopen(path, "rb")) != NULL) {
    fclose(f);
  } else if (prof_save(path, &p) != 0) {
    jwp_throw(env, "Error: cannot create the profile >>%s<<", path);
    free(path);
    return 0;
  }
  prof_free(&p);
  return new_handle(0, path);
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_util_IniUtil__1open__I
  (JNIEnv *env, jobject self, jint sel)
{
  if (sel < 1 || sel > 3) {
    jwp_throw(env, "Error: unknown profile %d", (int) sel);
    return 0;
  }
  return new_handle(sel, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil__1close
  (JNIEnv *env, jobject self, jint h)
{
  const char *files[2];
  if (read_files(env, h, files) == 0)
    return;
  handles[h - 1].used = 0;
  free(handles[h - 1].path);
  handles[h - 1].path = NULL;
}

static jobject new_vector(JNIEnv *env, jmethodID *add)
{
  jclass cls = (*env)->FindClass(env, "net/ralretix/tools/StringVector");
  *add = (*env)->GetMethodID(env, cls, "addString", "(Ljava/lang/String;)V");
  return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_util_IniUtil__1getApplications
  (JNIEnv *env, jobject self, jint h)
{
  const char *files[2];
  int n = read_files(env, h, files), i, j;
  jmethodID add;
  jobject apps;
  ini_prof p[2];

  if (n == 0 || load(env, files[0], &p[0]) != 0)
    return NULL;
  if (n == 2 && load(env, files[1], &p[1]) != 0) {
    prof_free(&p[0]);
    return NULL;
  }
  apps = new_vector(env, &add);
  for (i = 0; i < n; i++) {
    for (j = 0; j < p[i].napps; j++)
      if (i == 0 || find_app(&p[0], p[i].apps[j].app) == NULL)
        (*env)->CallVoidMethod(env, apps, add, (*env)->NewStringUTF(env, p[i].apps[j].app));
    prof_free(&p[i]);
  }
  return apps;
}

/* the value of app/key through a handle; throws when the application or the key is unknown and
   must is set */
static unsigned char *get_value(JNIEnv *env, jint h, jstring japp, jstring jkey, size_t *len, int must)
{
  const char *files[2];
  int n = read_files(env, h, files), i;
  char *app = jwp_str(env, japp), *key = jwp_str(env, jkey);
  unsigned char *v = NULL;

  for (i = 0; i < n && v == NULL && app && key; i++)
    v = ini_read(files[i], app, key, len);
  if (v == NULL && n > 0 && must)
    jwp_throw(env, "Error: no key >>%s<< of the application >>%s<< in the profile",
              key ? key : "null", app ? app : "null");
  free(app);
  free(key);
  return v;
}

static void set_value(JNIEnv *env, jint h, jstring japp, jstring jkey, const unsigned char *v, size_t len)
{
  const char *file = write_file(env, h);
  char *app = jwp_str(env, japp), *key = jwp_str(env, jkey);

  if (file == NULL) {
  } else if (app == NULL || key == NULL) {
    jwp_throw(env, "Error: an application and a key are needed");
  } else if (ini_write(file, app, key, v, len) != 0) {
    jwp_throw(env, "Error: cannot write the profile >>%s<<", file);
  }
  free(app);
  free(key);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_util_IniUtil__1getKeys
  (JNIEnv *env, jobject self, jint h, jstring japp)
{
  const char *files[2];
  int n = read_files(env, h, files), i, j, found = 0;
  char *app = jwp_str(env, japp);
  jmethodID add;
  jobject keys = NULL;

  if (n > 0 && app != NULL)
    keys = new_vector(env, &add);
  for (i = 0; i < n && keys != NULL && !(*env)->ExceptionCheck(env); i++) {
    ini_prof p;
    ini_app *a;
    if (load(env, files[i], &p) != 0)
      break;
    if ((a = find_app(&p, app)) != NULL && !found) {
      found = 1;
      for (j = 0; j < a->nkeys; j++)
        (*env)->CallVoidMethod(env, keys, add, (*env)->NewStringUTF(env, a->keys[j].key));
    }
    prof_free(&p);
  }
  if (n > 0 && !found)
    jwp_throw(env, "Error: no application >>%s<< in the profile", app ? app : "null");
  free(app);
  return found ? keys : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil__1setString
  (JNIEnv *env, jobject self, jint h, jstring japp, jstring jkey, jstring jvalue)
{
  char *value = jwp_str(env, jvalue);
  /* a null string deletes the key, as PrfWriteProfileString does */
  set_value(env, h, japp, jkey, (unsigned char *) value, value ? strlen(value) : 0);
  free(value);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_util_IniUtil__1getString
  (JNIEnv *env, jobject self, jint h, jstring japp, jstring jkey, jstring jdefault)
{
  size_t len;
  unsigned char *v = get_value(env, h, japp, jkey, &len, 0);
  jstring s;

  /* an unknown application or key answers the default, as PrfQueryProfileString does */
  if (v == NULL)
    return (*env)->ExceptionCheck(env) ? NULL : jdefault;
  s = (*env)->NewStringUTF(env, (char *) v);
  free(v);
  return s;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil__1setByteArray
  (JNIEnv *env, jobject self, jint h, jstring japp, jstring jkey, jbyteArray jvalue)
{
  jbyte *v;
  if (jvalue == NULL) {
    set_value(env, h, japp, jkey, NULL, 0);
    return;
  }
  v = (*env)->GetByteArrayElements(env, jvalue, NULL);
  set_value(env, h, japp, jkey, (unsigned char *) v, (*env)->GetArrayLength(env, jvalue));
  (*env)->ReleaseByteArrayElements(env, jvalue, v, JNI_ABORT);
}

JNIEXPORT jbyteArray JNICALL Java_net_ralretix_jwps_util_IniUtil__1getByteArray
  (JNIEnv *env, jobject self, jint h, jstring japp, jstring jkey)
{
  size_t len;
  unsigned char *v = get_value(env, h, japp, jkey, &len, 1);
  jbyteArray a;

  if (v == NULL)
    return NULL;
  a = (*env)->NewByteArray(env, len);
  (*env)->SetByteArrayRegion(env, a, 0, len, (jbyte *) v);
  free(v);
  return a;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil__1deleteKey
  (JNIEnv *env, jobject self, jint h, jstring japp, jstring jkey)
{
  size_t len;
  unsigned char *v = get_value(env, h, japp, jkey, &len, 1);
  if (v != NULL) {
    free(v);
    set_value(env, h, japp, jkey, NULL, 0);
  }
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil__1deleteApplication
  (JNIEnv *env, jobject self, jint h, jstring japp)
{
  const char *file = write_file(env, h);
  char *app = jwp_str(env, japp);
  ini_prof p;
  ini_app *a;

  if (file != NULL && load(env, file, &p) == 0) {
    if (app == NULL || (a = find_app(&p, app)) == NULL) {
      jwp_throw(env, "Error: no application >>%s<< in the profile", app ? app : "null");
    } else {
      while (find_app(&p, app) != NULL)
        prof_set(&p, app, find_app(&p, app)->keys[0].key, NULL, 0);
      if (prof_save(file, &p) != 0)
        jwp_throw(env, "Error: cannot write the profile >>%s<<", file);
    }
    prof_free(&p);
  }
  free(app);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_util_IniUtil_resetSystemIniFiles
  (JNIEnv *env, jclass cls, jstring jsystem, jstring juser)
{
  char *s = jwp_str(env, jsystem), *u = jwp_str(env, juser);

  if (s == NULL || u == NULL) {
    jwp_throw(env, "Error: both profile names are needed");
  } else {
    profile_names();
    snprintf(system_ini, sizeof system_ini, "%s", s);
    snprintf(user_ini, sizeof user_ini, "%s", u);
  }
  free(s);
  free(u);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_util_IniUtil_getUserIniFileName
  (JNIEnv *env, jclass cls)
{
  profile_names();
  return (*env)->NewStringUTF(env, user_ini);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_util_IniUtil_getSystemIniFileName
  (JNIEnv *env, jclass cls)
{
  profile_names();
  return (*env)->NewStringUTF(env, system_ini);
}
