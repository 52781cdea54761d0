/*
 * Stand-in for the OS/2 Workplace Shell calls behind net.ralretix.jwps.JWPUtil and __JWPObject
 * (WinCreateObject, WinCopyObject, wpSetup, wpOpen, ...). Not OS/2: the objects live in the
 * stand-in's object table (objects.c); view and system actions keep plain state and print a line
 * on standard error. Lockup state and password live in the user profile, application PM_Lockup
 * (keys Locked and Password).
 */
#include "objects.h"
#include "net_ralretix_jwps_JWPUtil.h"
#include "net_ralretix_jwps___JWPObject.h"

#include <fcntl.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

static int somdd_ready = 1, wpdserver_ready = 1;

/* the object a Java string names (path or id); throws */
static jwp_obj *named_obj(JNIEnv *env, jstring jname)
{
  char *name = jwp_str(env, jname);
  jwp_obj *o = obj_lookup(env, name);
  free(name);
  return o;
}

static jobject new_icon(JNIEnv *env, const char *cls, const char *sig, ...)
{
  jclass c = (*env)->FindClass(env, cls);
  jobject icon;
  va_list ap;
  va_start(ap, sig);
  icon = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), ap);
  va_end(ap);
  return icon;
}

/* its own icon as bytes; else, when asked, an icon file as itself; else the class's resource */
static jobject icon_of(JNIEnv *env, jwp_obj *o, int fileIcon)
{
  size_t len;
  unsigned char *bytes = obj_icon(o, &len);
  int i, module = 0;

  if (bytes != NULL) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, a, 0, len, (jbyte *) bytes);
    free(bytes);
    return new_icon(env, "net/ralretix/jwps/data/OS2BAIcon", "([B)V", a);
  }
  if (fileIcon && o->path != NULL && strcmp(o->cls, "WPIcon") == 0)
    return new_icon(env, "net/ralretix/jwps/data/OS2FileIcon", "(Ljava/lang/String;)V",
                    (*env)->NewStringUTF(env, o->path));
  if (o->resmod != 0)
    return new_icon(env, "net/ralretix/jwps/data/OS2ResourceIcon", "(II)V", o->resmod, o->resid);
  /* the default icon is a resource of the class's DLL */
  for (i = 0; i < cls_count() && strcmp(cls_at(i)->name, o->cls) != 0; i++)
    ;
  if (i < cls_count())
    for (const char *c = cls_at(i)->dll; *c; c++)
      module = module * 31 + *c;
  return new_icon(env, "net/ralretix/jwps/data/OS2ResourceIcon", "(II)V", (module & 0xffff) | 0x10000, 100 + i);
}

static void set_icon(JNIEnv *env, jwp_obj *o, jobject icon)
{
  jclass meta = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2IconMetaClass");
  jclass res = (*env)->FindClass(env, "net/ralretix/jwps/data/OS2ResourceIcon");

  if (o == NULL)
    return;
  if (icon != NULL && (*env)->IsInstanceOf(env, icon, meta)) {
    jbyteArray a = (*env)->CallObjectMethod(env, icon, (*env)->GetMethodID(env, meta, "getBytes", "()[B"));
    jbyte *b;
    if ((*env)->ExceptionCheck(env))
      return;
    if (a == NULL) {
      jwp_throw(env, "Error: the icon has no bytes");
      return;
    }
    b = (*env)->GetByteArrayElements(env, a, NULL);
    if (obj_set_icon(o, (unsigned char *) b, (*env)->GetArrayLength(env, a)) != 0)
      jwp_throw(env, "Error: cannot set the icon of >>%s<<", obj_title(o));
    (*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
    o->resmod = o->resid = 0;
  } else if (icon != NULL && (*env)->IsInstanceOf(env, icon, res)) {
    obj_set_icon(o, NULL, 0);
    o->resmod = (*env)->CallIntMethod(env, icon, (*env)->GetMethodID(env, res, "getModuleHandle", "()I"));
    o->resid = (*env)->CallIntMethod(env, icon, (*env)->GetMethodID(env, res, "getResourceID", "()I"));
  } else {
    jwp_throw(env, "Error: unknown icon");
  }
}

/* ---- JWPUtil ---- */

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_JWPUtil_copyObject
  (JNIEnv *env, jclass cls, jint source, jint folder)
{
  jwp_obj *o = obj_get(env, source), *f = o ? obj_get(env, folder) : NULL;
  return f ? obj_copy(env, o, f, NULL) : 0;
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_JWPUtil_createObject
  (JNIEnv *env, jclass jcls, jstring jclassName, jstring jtitle, jstring jsetup, jstring jlocation, jint action)
{
  char *className = jwp_str(env, jclassName), *title = jwp_str(env, jtitle);
  char *setup = jwp_str(env, jsetup), *location = jwp_str(env, jlocation), *id = NULL, path[4400];
  jwp_class *c = cls_find(className);
  jwp_obj *folder = NULL, *existing = NULL, *o = NULL;
  int handle = 0, fs = c != NULL && (c->kind == 'D' || c->kind == 'F');

  if (c == NULL) {
    jwp_throw(env, "Error: unknown class >>%s<<", className ? className : "null");
    goto done;
  }
  if (title == NULL || !*title
      || (fs && (strchr(title, '/') != NULL || !strcmp(title, ".") || !strcmp(title, "..")))) {
    jwp_throw(env, "Error: >>%s<< cannot be the title of a new %s", title ? title : "null", className);
    goto done;
  }
  if ((folder = obj_lookup(env, location)) == NULL)
    goto done;
  if (!obj_is_folder(folder)) {
    jwp_throw(env, "Error: the location >>%s<< is not a folder", location);
    goto done;
  }
  /* an object exists when its file does, or when its object id is taken */
  if (setup != NULL && (id = strstr(setup, "OBJECTID=")) != NULL) {
    id = strndup(id + 9, strcspn(id + 9, ";"));
    existing = obj_resolve(id);
  }
  snprintf(path, sizeof path, "%s/%s", folder->path, title);
  if (existing == NULL && fs && access(path, F_OK) == 0)
    existing = obj_of_path(path);
  if (existing != NULL) {
    if (action == 0) {
      jwp_throw(env, "Error: the object >>%s<< already exists", id && existing->id ? id : title);
      goto done;
    }
    if (action == 2) {
      if (obj_setup(env, existing, setup) == 0)
        handle = existing->handle;
      goto done;
    }
    if (obj_destroy(env, existing) != 0)
      goto done;
  }
  if (fs) {
    int fd = c->kind == 'F' ? mkdir(path, 0777) : open(path, O_WRONLY | O_CREAT | O_EXCL, 0666);
    if (fd < 0) {
      jwp_throw(env, "Error: cannot create >>%s<<", path);
      goto done;
    }
    if (c->kind == 'D')
      close(fd);
    o = obj_of_path(path);
    snprintf(o->cls, sizeof o->cls, "%s", className);
  } else {
    o = obj_new_abstract(className, title, folder->handle);
  }
  if (obj_setup(env, o, setup) == 0)
    handle = o->handle;
done:
  free(className);
  free(title);
  free(setup);
  free(location);
  free(id);
  return handle;
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_JWPUtil_createShadow
  (JNIEnv *env, jclass cls, jint handle, jint folder)
{
  jwp_obj *o = obj_get(env, handle), *f = o ? obj_get(env, folder) : NULL, *s;
  if (f == NULL)
    return 0;
  if (!obj_is_folder(f)) {
    jwp_throw(env, "Error: >>%s<< is not a folder", obj_title(f));
    return 0;
  }
  s = obj_new_abstract("WPShadow", obj_title(o), f->handle);
  s->target = o->handle;
  return s->handle;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_deregisterObjectClass
  (JNIEnv *env, jclass cls, jstring jname)
{
  char *name = jwp_str(env, jname);
  if (name == NULL || cls_deregister(name) != 0)
    jwp_throw(env, "Error: the class >>%s<< is not registered", name ? name : "null");
  free(name);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_destroyObject
  (JNIEnv *env, jclass cls, jint handle)
{
  jwp_obj *o = obj_get(env, handle);
  if (o != NULL)
    obj_destroy(env, o);
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_JWPUtil_doesObjectExist
  (JNIEnv *env, jclass cls, jstring jname)
{
  char *name = jwp_str(env, jname);
  jboolean exists = obj_resolve(name) != NULL;
  free(name);
  return exists;
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_JWPUtil_enumerateObjectClasses
  (JNIEnv *env, jclass cls)
{
  jclass ht = (*env)->FindClass(env, "java/util/Hashtable");
  jmethodID put = (*env)->GetMethodID(env, ht, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
  jobject table = (*env)->NewObject(env, ht, (*env)->GetMethodID(env, ht, "<init>", "()V"));
  int i;

  for (i = 0; i < cls_count(); i++)
    (*env)->CallObjectMethod(env, table, put, (*env)->NewStringUTF(env, cls_at(i)->name),
                             (*env)->NewStringUTF(env, cls_at(i)->dll));
  return table;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_JWPUtil_getActiveDesktopPathname
  (JNIEnv *env, jclass cls)
{
  return (*env)->NewStringUTF(env, desktop_path());
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps_JWPUtil_getObjectHandle
  (JNIEnv *env, jclass cls, jstring jname)
{
  jwp_obj *o = named_obj(env, jname);
  return o ? o->handle : 0;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps_JWPUtil_getObjectName
  (JNIEnv *env, jclass cls, jint handle)
{
  jwp_obj *o = obj_get(env, handle);
  if (o != NULL && o->path == NULL)
    jwp_throw(env, "Error: the abstract object >>%s<< has no file name", o->title);
  return o && o->path ? (*env)->NewStringUTF(env, o->path) : NULL;
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps_JWPUtil_getIcon
  (JNIEnv *env, jclass cls, jstring jname, jboolean fileIcon)
{
  jwp_obj *o = named_obj(env, jname);
  return o ? icon_of(env, o, fileIcon) : NULL;
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_JWPUtil_isSOMDDReady
  (JNIEnv *env, jclass cls)
{
  return somdd_ready;
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps_JWPUtil_isWPDServerReady
  (JNIEnv *env, jclass cls)
{
  return wpdserver_ready;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_lockupSystem
  (JNIEnv *env, jclass cls)
{
  if (ini_write(ini_user_file(), "PM_Lockup", "Locked", (const unsigned char *) "1", 1) != 0) {
    jwp_throw(env, "Error: cannot lock the desktop");
    return;
  }
  jwp_say("lockup: the desktop is locked", -1, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_moveObject
  (JNIEnv *env, jclass cls, jint handle, jint folder)
{
  jwp_obj *o = obj_get(env, handle), *f = o ? obj_get(env, folder) : NULL;
  if (f != NULL)
    obj_move(env, o, f);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_openObject
  (JNIEnv *env, jclass cls, jint handle, jint view, jboolean runExec)
{
  jwp_obj *o = obj_get(env, handle);
  int i;

  if (o == NULL)
    return;
  if (!view_valid(view)) {
    jwp_throw(env, "Error: %d is not a view", (int) view);
    return;
  }
  if (view == 0)
    view = o->defview;
  for (i = 0; i < o->nviews && o->views[i] != view; i++)
    ;
  if (i == o->nviews && i < 16)
    o->views[o->nviews++] = view;
  jwp_say("open", view, o);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_registerObjectClass
  (JNIEnv *env, jclass cls, jstring jname, jstring jdll)
{
  char *name = jwp_str(env, jname), *dll = jwp_str(env, jdll);
  if (name == NULL || !*name || dll == NULL || !*dll)
    jwp_throw(env, "Error: a class name and a DLL are needed");
  else
    cls_register(name, dll);
  free(name);
  free(dll);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_replaceObjectClass
  (JNIEnv *env, jclass cls, jstring jname, jstring jdll, jboolean removeFromImage)
{
  char *name = jwp_str(env, jname), *dll = jwp_str(env, jdll);
  if (cls_find(name) == NULL || dll == NULL || !*dll)
    jwp_throw(env, "Error: the class >>%s<< is not registered", name ? name : "null");
  else
    cls_register(name, dll);
  free(name);
  free(dll);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_restartSOMDD
  (JNIEnv *env, jclass cls, jboolean start)
{
  somdd_ready = start;
  jwp_say(start ? "SOMDD: the DSOM daemon is started" : "SOMDD: the DSOM daemon is stopped", -1, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_restartWPDServer
  (JNIEnv *env, jclass cls, jboolean start)
{
  wpdserver_ready = start;
  jwp_say(start ? "WPDServer: the WPS DSOM server is started" : "WPDServer: the WPS DSOM server is stopped", -1, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_restartWPS
  (JNIEnv *env, jclass cls)
{
  jwp_say("restartWPS: the Workplace Shell restarts", -1, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_saveObject
  (JNIEnv *env, jclass cls, jint handle, jboolean async)
{
  /* the table holds every setting at once, so there is nothing left to write */
  obj_get(env, handle);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_setIcon
  (JNIEnv *env, jclass cls, jstring jname, jobject icon)
{
  set_icon(env, named_obj(env, jname), icon);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_setSetupString
  (JNIEnv *env, jclass cls, jint handle, jstring jsetup)
{
  jwp_obj *o = obj_get(env, handle);
  char *setup = jwp_str(env, jsetup);
  if (o != NULL)
    obj_setup(env, o, setup);
  free(setup);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_shutdownSystem
  (JNIEnv *env, jclass cls)
{
  jwp_say("shutdown: the system shuts down (the stand-in stops nothing)", -1, NULL);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_unlockSystem
  (JNIEnv *env, jclass cls, jstring jpassword)
{
  char *password = jwp_str(env, jpassword);
  size_t len = 0;
  unsigned char *locked = ini_read(ini_user_file(), "PM_Lockup", "Locked", &len);
  unsigned char *stored = ini_read(ini_user_file(), "PM_Lockup", "Password", &len);

  if (locked == NULL)
    jwp_throw(env, "Error: the desktop is not locked");
  else if (strcmp(password ? password : "", stored ? (char *) stored : "") != 0)
    jwp_throw(env, "Error: wrong password, the desktop stays locked");
  else if (ini_write(ini_user_file(), "PM_Lockup", "Locked", NULL, 0) != 0)
    jwp_throw(env, "Error: cannot unlock the desktop");
  else
    jwp_say("unlock: the desktop is unlocked", -1, NULL);
  free(locked);
  free(stored);
  free(password);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps_JWPUtil_waitForWPS
  (JNIEnv *env, jclass cls, jint timeout)
{
  jwp_say("waitForWPS: the Workplace Shell is up", -1, NULL);
}

/* ---- __JWPObject ---- */

#define GET_INT(name, field) \
  JNIEXPORT jint JNICALL Java_net_ralretix_jwps__1_1JWPObject_##name(JNIEnv *env, jobject self) \
  { jwp_obj *o = obj_self(env, self); return o ? o->field : 0; }
#define SET_INT(name, field, low, high) \
  JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_##name(JNIEnv *env, jobject self, jint v) \
  { jwp_obj *o = obj_self(env, self); \
    if (o != NULL && (v < low || v > high)) jwp_throw(env, "Error: %d is out of range", (int) v); \
    else if (o != NULL) o->field = v; }

GET_INT(getButtonAppearance, button)
SET_INT(setButtonAppearance, button, 1, 3)
GET_INT(getConcurrentView, ccview)
SET_INT(setConcurrentView, ccview, 0, 2)
GET_INT(getConfirmations, confirm)
GET_INT(getMinWindow, minwin)
SET_INT(setMinWindow, minwin, 0, 3)
GET_INT(getDefaultView, defview)
GET_INT(getStyle, style)
SET_INT(setStyle, style, 0, 0x7fffffff)

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_setDefaultView
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL && !view_valid(view))
    jwp_throw(env, "Error: %d is not a view", (int) view);
  else if (o != NULL)
    o->defview = view;
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps__1_1JWPObject_getConfirmationBit
  (JNIEnv *env, jobject self, jint mask)
{
  jwp_obj *o = obj_self(env, self);
  return o && (o->confirm & mask) != 0;
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps__1_1JWPObject_getStyleBit
  (JNIEnv *env, jobject self, jint mask)
{
  jwp_obj *o = obj_self(env, self);
  return o && (o->style & mask) != 0;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_setStyleBit
  (JNIEnv *env, jobject self, jint mask, jboolean on)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    o->style = on ? (o->style | mask) : (o->style & ~mask);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_close
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL) {
    o->nviews = 0;
    jwp_say("close the views of", -1, o);
  }
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps__1_1JWPObject_createFromTemplate
  (JNIEnv *env, jobject self, jint folder, jboolean lock)
{
  jwp_obj *o = obj_self(env, self), *f = o ? obj_get(env, folder) : NULL, *c;
  char title[4200], path[4400];
  int n, handle;

  if (f == NULL)
    return 0;
  /* a new object of its own title, numbered when the folder holds that name already */
  snprintf(title, sizeof title, "%s", obj_title(o));
  for (n = 2; o->path != NULL && f->path != NULL; n++) {
    snprintf(path, sizeof path, "%s/%s", f->path, title);
    if (access(path, F_OK) != 0)
      break;
    snprintf(title, sizeof title, "%s %d", obj_title(o), n);
  }
  if ((handle = obj_copy(env, o, f, title)) == 0 || (c = obj_get(env, handle)) == NULL)
    return 0;
  c->style &= ~0x20;
  c->locked = lock;
  return handle;
}

JNIEXPORT jint JNICALL Java_net_ralretix_jwps__1_1JWPObject_delete
  (JNIEnv *env, jobject self, jint flags)
{
  jwp_obj *o = obj_self(env, self);
  return o && obj_destroy(env, o) == 0 ? 1 : 0;
}

JNIEXPORT jobject JNICALL Java_net_ralretix_jwps__1_1JWPObject_getIcon
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  return o ? icon_of(env, o, 0) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_setIconToDefault
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL) {
    obj_set_icon(o, NULL, 0);
    o->resmod = o->resid = 0;
  }
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject__1setMetaIcon
  (JNIEnv *env, jobject self, jobject icon)
{
  set_icon(env, obj_self(env, self), icon);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject__1setResourceIcon
  (JNIEnv *env, jobject self, jobject icon)
{
  set_icon(env, obj_self(env, self), icon);
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps__1_1JWPObject_getTitle
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  return o ? (*env)->NewStringUTF(env, obj_title(o)) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_setTitle
  (JNIEnv *env, jobject self, jstring jtitle)
{
  jwp_obj *o = obj_self(env, self);
  char *title = jwp_str(env, jtitle);
  if (o != NULL)
    obj_rename(env, o, title);
  free(title);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_hide
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    jwp_say("hide the views of", -1, o);
}

JNIEXPORT jboolean JNICALL Java_net_ralretix_jwps__1_1JWPObject_isObjectLocked
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  return o && o->locked;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_lockObject
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    o->locked = 1;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_unlockObject
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    o->locked = 0;
}

JNIEXPORT jstring JNICALL Java_net_ralretix_jwps__1_1JWPObject_getObjectID
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  return o && o->id ? (*env)->NewStringUTF(env, o->id) : NULL;
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_setObjectID
  (JNIEnv *env, jobject self, jstring jid)
{
  jwp_obj *o = obj_self(env, self);
  char *id = jwp_str(env, jid);
  if (o != NULL)
    obj_set_id(env, o, id);
  free(id);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_switchToView
  (JNIEnv *env, jobject self, jint view)
{
  jwp_obj *o = obj_self(env, self);
  int i;

  if (o == NULL)
    return;
  if (view == 0)
    view = o->defview;
  for (i = 0; i < o->nviews && o->views[i] != view; i++)
    ;
  if (i == o->nviews)
    jwp_throw(env, "Error: view %d of >>%s<< is not open", (int) view, obj_title(o));
  else
    jwp_say("switch to", view, o);
}

JNIEXPORT void JNICALL Java_net_ralretix_jwps__1_1JWPObject_showPopup
  (JNIEnv *env, jobject self)
{
  jwp_obj *o = obj_self(env, self);
  if (o != NULL)
    jwp_say("show the pop-up menu of", -1, o);
}
