/*
 * Stand-in for the OS/2 Workplace Shell's file-system, folder and program calls behind
 * net.ralretix.jwps.fs (__JWPFileSystem, __JWPFolder, __JWPProgramFile, FolderContentEnumerator,
 * OpenFolderEnumeration). Not OS/2: attributes and folder and program settings are kept per object
 * in the stand-in's table, starting from OS/2's defaults; the type is the .TYPE EA; a folder's
 * contents are its files and sub-folders and the abstract objects placed in it; the open folders
 * are those with an open view.
 */
#define _GNU_SOURCE
#include "objects.h"
#include "net_ralretix_jwps_fs_FolderContentEnumerator.h"
#include "net_ralretix_jwps_fs_OpenFolderEnumeration.h"
#include "net_ralretix_jwps_fs___JWPFileSystem.h"
#include "net_ralretix_jwps_fs___JWPFolder.h"
#include "net_ralretix_jwps_fs___JWPProgramFile.h"

#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* ---- helpers ---- */

static int get_int(const jwp_obj *o, const char *key, int dflt)
{
  const char *v = setting_get(o, key);
  return v ? (int) strtol(v, NULL, 0) : dflt;
}

static void set_int(jwp_obj *o, const char *key, int value)
{
  char buf[32];
  snprintf(buf, sizeof buf, "%d", value);
  setting_set(o, key, buf);
}

/* a key of one view, e.g. FONT.102 */
static const char *view_key(JNIEnv *env, const char *key, int view)
{
  static char buf[64];
  if (!view_valid(view)) {
    jwp_throw(env, "Error: %d is not a view", view);
    return NULL;
  }
  snprintf(buf, sizeof buf, "%s.%d", key, view);
  return buf;
}

static jwp_obj *folder_self(JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL && !obj_is_folder(o)) {
    jwp_throw(env, "Error: >>%s<< is not a folder", obj_title(o));
    return NULL;
  }
  return o;
}

static jwp_obj *program_self(JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL && strcmp(o->cls, "WPProgram") != 0 && strcmp(o->cls, "WPProgramFile") != 0) {
    jwp_throw(env, "Error: >>%s<< is no program", obj_title(o));
    return NULL;
  }
  return o;
}

static jstring jstr(JNIEnv *env, const char *s)
{
  return s ? (*env)->NewStringUTF(env, s) : NULL;
}

/* colours are kept as "rgb" or "global" (the system's colour) */
static jobject get_color(JNIEnv *env, const jwp_obj *o, const char *key, int dflt)
{
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2Color");
  const char *v = key ? setting_get(o, key) : NULL;
  if (key == NULL)
    return NULL;
  if (v != NULL && strcmp(v, "global") == 0)
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Z)V"), JNI_TRUE);
  return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(I)V"),
                           v ? (int) strtol(v, NULL, 0) : dflt);
}

static void set_color(JNIEnv *env, jwp_obj *o, const char *key, jobject color)
{
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2Color");
  if (key == NULL)
    return;
  if (color == NULL) {
    jwp_throw(env, "Error: no colour");
  } else if ((*env)->CallBooleanMethod(env, color, (*env)->GetMethodID(env, cls, "useGlobalColor", "()Z"))) {
    setting_set(o, key, "global");
  } else {
    set_int(o, key, (*env)->CallIntMethod(env, color, (*env)->GetMethodID(env, cls, "getRGB", "()I")) & 0xffffff);
  }
}

/* ---- __JWPFileSystem ---- */

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_getAttributes
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  /* FILE_DIRECTORY 0x10 for folders, FILE_ARCHIVED 0x20 for files until set */
  return o ? get_int(o, "ATTRIBUTES", obj_is_folder(o) ? 0x10 : 0x20) : 0;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_setAttributes
  (JNIEnv *env, jobject self, jint attributes)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    set_int(o, "ATTRIBUTES", attributes);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem__1getCreationDate
  (JNIEnv *env, jobject self, jstring jpath)
{
  char *path = jwp_str(env, jpath);
  struct statx sx;
  jclass cal = (*env)->FindClass(env, "java/util/Calendar");
  jobject date;
  long long ms;

  if (path == NULL || statx(AT_FDCWD, path, 0, STATX_BTIME | STATX_MTIME, &sx) != 0) {
    jwp_throw(env, "Error: no file >>%s<<", path ? path : "null");
    free(path);
    return NULL;
  }
  free(path);
  /* the birth time, or the last write where the file system keeps none */
  ms = (sx.stx_mask & STATX_BTIME) ? sx.stx_btime.tv_sec * 1000LL + sx.stx_btime.tv_nsec / 1000000
    : sx.stx_mtime.tv_sec * 1000LL + sx.stx_mtime.tv_nsec / 1000000;
  date = (*env)->CallStaticObjectMethod(env, cal, (*env)->GetStaticMethodID(env, cal, "getInstance", "()Ljava/util/Calendar;"));
  (*env)->CallVoidMethod(env, date, (*env)->GetMethodID(env, cal, "setTimeInMillis", "(J)V"), (jlong) ms);
  return date;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem__1refresh
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL && !view_valid(view))
    jwp_throw(env, "Error: %d is not a view", (int) view);
}

/* .TYPE is an MVMT EA of ASCII entries: [type][codepage][count] then [type][length][text] each */
JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_getType
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  jwp_ealist eas;
  jwp_ea *e;
  char *types = NULL;
  jstring s;

  if (o == NULL || o->path == NULL || ea_load(o->path, &eas) != 0)
    return NULL;
  if ((e = ea_find(&eas, ".TYPE")) != NULL && e->len >= 6) {
    size_t at = 6, n = 0, count = e->value[4] | (e->value[5] << 8), i;
    types = calloc(1, e->len + 1);
    for (i = 0; i < count && at + 4 <= e->len; i++) {
      size_t len = e->value[at + 2] | (e->value[at + 3] << 8);
      if (at + 4 + len > e->len)
        break;
      if (i > 0)
        types[n++] = '\n';
      memcpy(types + n, e->value + at + 4, len);
      n += len;
      at += 4 + len;
    }
  }
  ea_free(&eas);
  s = jstr(env, types);
  free(types);
  return s;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_setType
  (JNIEnv *env, jobject self, jstring jtypes)
{
  jwp_obj *o = obj_self(env, self);
  char *types = jwp_str(env, jtypes), *t, *save = NULL;
  unsigned char *v;
  size_t n = 6, count = 0;
  jwp_ealist eas;

  if (o == NULL || o->path == NULL || ea_load(o->path, &eas) != 0) {
    if (o != NULL)
      jwp_throw(env, "Error: >>%s<< has no file", obj_title(o));
    free(types);
    return;
  }
  if (types == NULL) {
    ea_remove(&eas, ".TYPE");
  } else {
    v = malloc(6 + 5 * strlen(types) + 8);
    v[0] = 0xdf;   /* EAT_MVMT */
    v[1] = 0xff;
    v[2] = v[3] = 0;
    for (t = strtok_r(types, "\n", &save); t != NULL; t = strtok_r(NULL, "\n", &save), count++) {
      size_t len = strlen(t);
      v[n] = 0xfd;   /* EAT_ASCII */
      v[n + 1] = 0xff;
      v[n + 2] = len & 0xff;
      v[n + 3] = (len >> 8) & 0xff;
      memcpy(v + n + 4, t, len);
      n += 4 + len;
    }
    v[4] = count & 0xff;
    v[5] = (count >> 8) & 0xff;
    ea_put(&eas, ".TYPE", 0, v, n);
    free(v);
  }
  if (ea_save(o->path, &eas) != 0)
    jwp_throw(env, "Error: cannot write the type of >>%s<<", o->path);
  ea_free(&eas);
  free(types);
}

static jwp_class *class_named(JNIEnv *env, jstring jname)
{
  char *name = jwp_str(env, jname);
  jwp_class *c = cls_find(name);
  if (c == NULL)
    jwp_throw(env, "Error: unknown class >>%s<<", name ? name : "null");
  free(name);
  return c;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_clsGetTypeList
  (JNIEnv *env, jclass cls, jstring jname)
{
  jwp_class *c = class_named(env, jname);
  char *list, *p;
  jstring s;

  if (c == NULL)
    return NULL;
  /* kept one to a line, answered comma-separated */
  list = strdup(c->types);
  for (p = list; *p; p++)
    if (*p == '\n')
      *p = ',';
  s = jstr(env, list);
  free(list);
  return s;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_clsGetInstanceFilterList
  (JNIEnv *env, jclass cls, jstring jname)
{
  jwp_class *c = class_named(env, jname);
  return c ? jstr(env, c->filter) : NULL;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPFileSystem_clsGetInstanceClass
  (JNIEnv *env, jclass cls, jstring jname)
{
  jwp_class *c = class_named(env, jname);
  return c ? jstr(env, c->name) : NULL;
}

/* ---- __JWPFolder ---- */

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_modifyFolderFlags
  (JNIEnv *env, jobject self, jint flags, jint set)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL) {
    int now = get_int(o, "FOLDERFLAGS", 0);
    set_int(o, "FOLDERFLAGS", set ? (now | flags) : (now & ~flags));
  }
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getFolderFlags
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = folder_self(env, self);
  return o ? get_int(o, "FOLDERFLAGS", 0) : 0;
}

/* a bit of a mask kept as the bits that are off, so that every bit starts on */
static jboolean mask_bit(JNIEnv *env, jobject self, const char *key, int bit)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL && (bit < 0 || bit > 31))
    jwp_throw(env, "Error: %d is out of range", bit);
  return o && bit >= 0 && bit <= 31 && !(get_int(o, key, 0) & (1u << bit));
}

static void set_mask_bit(JNIEnv *env, jobject self, const char *key, int bit, int on)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL && (bit < 0 || bit > 31))
    jwp_throw(env, "Error: %d is out of range", bit);
  else if (o != NULL)
    set_int(o, key, on ? (get_int(o, key, 0) & ~(1u << bit)) : (get_int(o, key, 0) | (1u << bit)));
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_isDetailsColumnVisible
  (JNIEnv *env, jobject self, jint column)
{
  return mask_bit(env, self, "HIDDENCOLUMNS", column);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setDetailsColumnVisible
  (JNIEnv *env, jobject self, jint column, jboolean visible)
{
  set_mask_bit(env, self, "HIDDENCOLUMNS", column, visible);
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_isSortAttributeAvailable
  (JNIEnv *env, jobject self, jint attribute)
{
  return mask_bit(env, self, "UNSORTABLE", attribute);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setSortAttributeAvailable
  (JNIEnv *env, jobject self, jint attribute, jboolean available)
{
  set_mask_bit(env, self, "UNSORTABLE", attribute, available);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getFolderFont
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = folder_self(env, self);
  const char *key = o ? view_key(env, "FONT", view) : NULL, *font;
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2FontReference");

  if (key == NULL)
    return NULL;
  font = setting_get(o, key);
  return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, font ? font : "8.Helv"));
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setFolderFont
  (JNIEnv *env, jobject self, jint view, jobject font)
{
  jwp_obj *o = folder_self(env, self);
  const char *key = o ? view_key(env, "FONT", view) : NULL;
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2FontReference");
  char buf[512], *name;
  jint size;

  if (key == NULL)
    return;
  if (font == NULL) {
    jwp_throw(env, "Error: no font");
    return;
  }
  size = (*env)->CallIntMethod(env, font, (*env)->GetMethodID(env, cls, "getPointSize", "()I"));
  name = jwp_str(env, (*env)->CallObjectMethod(env, font, (*env)->GetMethodID(env, cls, "getFontName", "()Ljava/lang/String;")));
  snprintf(buf, sizeof buf, "%d.%s", (int) size, name ? name : "");
  setting_set(o, key, buf);
  free(name);
}

/* "color rgb" or "image mode scale file" */
JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getBackground
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = folder_self(env, self);
  const char *b = o ? setting_get(o, "BACKGROUND") : NULL;
  int mode, scale, at = 0;

  if (o == NULL)
    return NULL;
  if (b != NULL && sscanf(b, "image %d %d %n", &mode, &scale, &at) == 2 && at > 0) {
    jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ImageBackground");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;II)V"),
                             (*env)->NewStringUTF(env, b + at), mode, scale);
  } else {
    jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ColorBackground");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(I)V"),
                             b ? (int) strtol(b + 6, NULL, 0) : 0xcccccc);
  }
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder__1setBackground__Lnet_ralretix_jwps_data_ColorBackground_2
  (JNIEnv *env, jobject self, jobject background)
{
  jwp_obj *o = folder_self(env, self);
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ColorBackground");
  jclass color = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2Color");
  jobject c;
  char buf[32];

  if (o == NULL)
    return;
  c = background ? (*env)->CallObjectMethod(env, background, (*env)->GetMethodID(env, cls, "getColor", "()Lnet/ralretix/jwps/data/OS2Color;")) : NULL;
  if (c == NULL) {
    jwp_throw(env, "Error: no background colour");
    return;
  }
  snprintf(buf, sizeof buf, "color %d", (*env)->CallIntMethod(env, c, (*env)->GetMethodID(env, color, "getRGB", "()I")) & 0xffffff);
  setting_set(o, "BACKGROUND", buf);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder__1setBackground__Lnet_ralretix_jwps_data_ImageBackground_2
  (JNIEnv *env, jobject self, jobject background)
{
  jwp_obj *o = folder_self(env, self);
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ImageBackground");
  char *file, buf[4400];

  if (o == NULL)
    return;
  if (background == NULL) {
    jwp_throw(env, "Error: no background image");
    return;
  }
  file = jwp_str(env, (*env)->CallObjectMethod(env, background, (*env)->GetMethodID(env, cls, "getFileName", "()Ljava/lang/String;")));
  snprintf(buf, sizeof buf, "image %d %d %s",
           (*env)->CallIntMethod(env, background, (*env)->GetMethodID(env, cls, "getMode", "()I")),
           (*env)->CallIntMethod(env, background, (*env)->GetMethodID(env, cls, "getScalingFactor", "()I")),
           file ? file : "");
  setting_set(o, "BACKGROUND", buf);
  free(file);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getIconTextBackgroundColor
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = folder_self(env, self);
  return o ? get_color(env, o, "ICONTEXTBACKGROUND", 0xcccccc) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setIconTextBackgroundColor
  (JNIEnv *env, jobject self, jobject color)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL)
    set_color(env, o, "ICONTEXTBACKGROUND", color);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getIconTextColor
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = folder_self(env, self);
  return o ? get_color(env, o, view_key(env, "ICONTEXT", view), 0x000000) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setIconTextColor
  (JNIEnv *env, jobject self, jobject color, jint view, jboolean shadowed)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL)
    set_color(env, o, view_key(env, "ICONTEXT", view), color);
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder__1getIconTextVisiblity
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = folder_self(env, self);
  const char *key = o ? view_key(env, "ICONTEXTVISIBLE", view) : NULL;
  return key ? get_int(o, key, 1) : 0;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder__1setIconTextVisiblity
  (JNIEnv *env, jobject self, jint view, jint value)
{
  jwp_obj *o = folder_self(env, self);
  const char *key = o ? view_key(env, "ICONTEXTVISIBLE", view) : NULL;
  if (key != NULL)
    set_int(o, key, value);
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getMenubarVisibility
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = folder_self(env, self);
  return o ? get_int(o, "MENUBAR", 1) : 0;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setMenubarVisibility
  (JNIEnv *env, jobject self, jint visibility)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL)
    set_int(o, "MENUBAR", visibility);
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getShadowTextColor
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = folder_self(env, self);
  return o ? get_color(env, o, view_key(env, "SHADOWTEXT", view), 0x000080) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_setShadowTextColor
  (JNIEnv *env, jobject self, jobject color, jint view, jboolean shadowed)
{
  jwp_obj *o = folder_self(env, self);
  if (o != NULL)
    set_color(env, o, view_key(env, "SHADOWTEXT", view), color);
}

JNIEXPORT jintArray JNICALL Java_net_ralretix_jwps_fs__1_1JWPFolder_getObjectHandles
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = folder_self(env, self);
  int *handles, n;
  jintArray a;

  if (o == NULL)
    return NULL;
  n = obj_contents(o, &handles);
  a = (*env)->NewIntArray(env, n);
  (*env)->SetIntArrayRegion(env, a, 0, n, handles);
  free(handles);
  return a;
}

/* ---- enumerations: flag 0 gives the first, 1 the next; 0 ends ---- */

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs_FolderContentEnumerator_getContent
  (JNIEnv *env, jobject self, jint folder, jint previous, jint flags)
{
  jwp_obj *f = obj_get(env, folder);
  int *handles, n, i = 0, next = 0;

  if (f == NULL)
    return 0;
  n = obj_contents(f, &handles);
  if (flags != 0) {
    for (i = 0; i < n && handles[i] != previous; i++)
      ;
    if (i == n)
      jwp_throw(env, "Error: 0x%x is not in the folder >>%s<<", (int) previous, obj_title(f));
    i++;
  }
  if (i < n)
    next = handles[i];
  free(handles);
  return next;
}

static int open_folders[256], nopen, open_at;

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_fs_OpenFolderEnumeration_getOpenFolders
  (JNIEnv *env, jobject self, jint flags, jint max)
{
  jwp_obj *o;
  int i;

  /* the first call takes the folders that have an open view, up to max */
  if (flags == 0) {
    nopen = open_at = 0;
    for (i = 0; (o = obj_at(i)) != NULL && nopen < max && nopen < 256; i++)
      if (o->nviews > 0 && obj_is_folder(o))
        open_folders[nopen++] = o->handle;
  }
  return open_at < nopen ? open_folders[open_at++] : 0;
}

/* ---- __JWPProgramFile, also for WPProgram objects ---- */

static jstring get_string(JNIEnv *env, jobject self, const char *key)
{
  jwp_obj *o = program_self(env, self);
  return o ? jstr(env, setting_get(o, key)) : NULL;
}

static void set_string(JNIEnv *env, jobject self, const char *key, jstring value)
{
  jwp_obj *o = program_self(env, self);
  char *v = jwp_str(env, value);
  if (o != NULL)
    setting_set(o, key, v);
  free(v);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile__1getAssociationFilter
  (JNIEnv *env, jobject self)
{
  return get_string(env, self, "ASSOCFILTER");
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile__1setAssociationFilter
  (JNIEnv *env, jobject self, jstring value)
{
  set_string(env, self, "ASSOCFILTER", value);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile__1getAssociationTypes
  (JNIEnv *env, jobject self)
{
  return get_string(env, self, "ASSOCTYPE");
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile__1setAssociationTypes
  (JNIEnv *env, jobject self, jstring value)
{
  set_string(env, self, "ASSOCTYPE", value);
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile_isWarnBeforeStart
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = program_self(env, self);
  return o && get_int(o, "WARNBEFORESTART", 0);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile_setWarnBeforeStart
  (JNIEnv *env, jobject self, jboolean warn)
{
  jwp_obj *o = program_self(env, self);
  if (o != NULL)
    set_int(o, "WARNBEFORESTART", warn);
}

/* the details' strings are the setup keys of WPProgram; a null is kept as no value */
static const char *const detail_keys[] = { "EXENAME", "PARAMETERS", "STARTUPDIR", "ICONFILE" };
static const char *const detail_getters[] = { "getExecutable", "getParameters", "getStartupDirectory", "getIconFileName" };
static const char *const detail_setters[] = { "setExecutable", "setParameters", "setStartupDirectory", "setIconFileName" };

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile_getProgramDetails
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = program_self(env, self);
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ProgramDetails");
  jclass wp = (*env)->FindClass(env, "net/ralretix/jwps/data/WindowPosition");
  jclass sv = (*env)->FindClass(env, "net/ralretix/tools/StringVector");
  jobject d;
  const char *v;
  int i, p[7] = { 0 };

  if (o == NULL)
    return NULL;
  d = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
  (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, "setProgramCategory", "(I)V"), get_int(o, "CATEGORY", 0));
  (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, "setVisibility", "(I)V"), get_int(o, "VISIBILITY", 0));
  (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, "setTitle", "(Ljava/lang/String;)V"), jstr(env, obj_title(o)));
  for (i = 0; i < 4; i++) {
    v = setting_get(o, detail_keys[i]);
    /* a program file runs itself unless told otherwise */
    if (i == 0 && v == NULL)
      v = o->path;
    (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, detail_setters[i], "(Ljava/lang/String;)V"), jstr(env, v));
  }
  if ((v = setting_get(o, "ENVIRONMENT")) != NULL) {
    jobject env_strings = (*env)->CallStaticObjectMethod(env, sv, (*env)->GetStaticMethodID(env, sv, "newStringVector",
        "(Ljava/lang/String;Ljava/lang/String;)Lnet/ralretix/tools/StringVector;"), jstr(env, v), jstr(env, "\n"));
    (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, "setEnvironmentStrings", "(Lnet/ralretix/tools/StringVector;)V"), env_strings);
  }
  if ((v = setting_get(o, "WINDOWPOSITION")) != NULL)
    sscanf(v, "%d %d %d %d %d %d %d", &p[0], &p[1], &p[2], &p[3], &p[4], &p[5], &p[6]);
  (*env)->CallVoidMethod(env, d, (*env)->GetMethodID(env, cls, "setWindowPosition", "(Lnet/ralretix/jwps/data/WindowPosition;)V"),
      (*env)->NewObject(env, wp, (*env)->GetMethodID(env, wp, "<init>", "(IIIIIII)V"), p[0], p[1], p[2], p[3], p[4], p[5], p[6]));
  return d;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_fs__1_1JWPProgramFile_setProgramDetails
  (JNIEnv *env, jobject self, jobject d)
{
  static const char *const wp_getters[] = { "getOptions", "getWindowHeight", "getWindowWidth", "getOriginX",
    "getOriginY", "getInsertBehindWindowHandle", "getWindowHandle" };
  jwp_obj *o = program_self(env, self);
  jclass cls = (*env)->FindClass(env, "net/ralretix/jwps/data/ProgramDetails");
  jclass wp = (*env)->FindClass(env, "net/ralretix/jwps/data/WindowPosition");
  jclass sv = (*env)->FindClass(env, "net/ralretix/tools/StringVector");
  jobject pos, env_strings;
  char *s, buf[256];
  int i, n = 0;

  if (o == NULL)
    return;
  if (d == NULL) {
    jwp_throw(env, "Error: no program details");
    return;
  }
  s = jwp_str(env, (*env)->CallObjectMethod(env, d, (*env)->GetMethodID(env, cls, "getTitle", "()Ljava/lang/String;")));
  if (s != NULL && strcmp(s, obj_title(o)) != 0 && obj_rename(env, o, s) != 0) {
    free(s);
    return;
  }
  free(s);
  set_int(o, "CATEGORY", (*env)->CallIntMethod(env, d, (*env)->GetMethodID(env, cls, "getProgramCategory", "()I")));
  set_int(o, "VISIBILITY", (*env)->CallIntMethod(env, d, (*env)->GetMethodID(env, cls, "getVisibility", "()I")));
  for (i = 0; i < 4; i++) {
    s = jwp_str(env, (*env)->CallObjectMethod(env, d, (*env)->GetMethodID(env, cls, detail_getters[i], "()Ljava/lang/String;")));
    setting_set(o, detail_keys[i], s);
    free(s);
  }
  env_strings = (*env)->CallObjectMethod(env, d, (*env)->GetMethodID(env, cls, "getEnvironmentStrings", "()Lnet/ralretix/tools/StringVector;"));
  s = env_strings ? jwp_str(env, (*env)->CallObjectMethod(env, env_strings,
        (*env)->GetMethodID(env, sv, "toString", "(Ljava/lang/String;)Ljava/lang/String;"), jstr(env, "\n"))) : NULL;
  setting_set(o, "ENVIRONMENT", s);
  free(s);
  pos = (*env)->CallObjectMethod(env, d, (*env)->GetMethodID(env, cls, "getWindowPosition", "()Lnet/ralretix/jwps/data/WindowPosition;"));
  for (i = 0; pos != NULL && i < 7; i++)
    n += snprintf(buf + n, sizeof buf - n, "%d ", (*env)->CallIntMethod(env, pos, (*env)->GetMethodID(env, wp, wp_getters[i], "()I")));
  setting_set(o, "WINDOWPOSITION", pos ? buf : NULL);
}
