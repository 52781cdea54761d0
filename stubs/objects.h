/*
 * Stand-in for the OS/2 Workplace Shell: its object table, object ids, class registry and the
 * file-system operations that carry EAs (objects.c). Not OS/2. Shared by the jwp and rwstest
 * stand-ins.
 */
#ifndef JWP_OBJECTS_H
#define JWP_OBJECTS_H

#include "jwp.h"

/* a class of the registry; kind: 'F' folder, 'D' data file, 'A' abstract, 'T' transient */
typedef struct {
  char *name, *dll;
  char kind;
  const char *types, *filter;   /* the instance types and file filter of data-file classes */
} jwp_class;

/* a setting kept for an object (folder and program settings, setup string keys) */
typedef struct jwp_setting {
  char *key, *value;
  struct jwp_setting *next;
} jwp_setting;

typedef struct {
  int handle;
  char cls[64];
  char *path;          /* canonical path of a file-system object; NULL for an abstract one */
  char *title;         /* title of an abstract object */
  char *id;            /* object id, or NULL */
  int folder;          /* the folder holding an abstract object */
  int target;          /* the original of a shadow */
  int style, confirm, ccview, button, minwin, defview, locked;
  int views[16], nviews;
  unsigned char *icon; /* icon bytes of an abstract object */
  size_t iconlen;
  int resmod, resid;   /* resource icon set on the object, 0 for none */
  jwp_setting *settings;
} jwp_obj;

int cls_count(void);
jwp_class *cls_at(int i);
jwp_class *cls_find(const char *name);
int cls_register(const char *name, const char *dll);   /* 0 added, 1 replaced */
int cls_deregister(const char *name);                   /* -1 when unknown */

/* the object of a handle; throws for 0, unknown handles and vanished files */
jwp_obj *obj_get(JNIEnv *env, int handle);
/* the object of a __JWPObject (its _handle); throws */
jwp_obj *obj_self(JNIEnv *env, jobject self);
/* the handles of a folder's files and sub-folders (by name) and of the abstract objects in it */
int obj_contents(const jwp_obj *folder, int **handles);
/* the object a path or object id names, or NULL */
jwp_obj *obj_resolve(const char *name);
/* as obj_resolve, but throws */
jwp_obj *obj_lookup(JNIEnv *env, const char *name);
/* the object of an existing file (canonical path), made on first use */
jwp_obj *obj_of_path(const char *canon);
jwp_obj *obj_new_abstract(const char *cls, const char *title, int folder);
const char *obj_title(const jwp_obj *o);
int obj_is_folder(const jwp_obj *o);
/* the handle of the folder holding an object, 0 for none */
int obj_parent(const jwp_obj *o);
/* the objects of the table in handle order; NULL past the end */
jwp_obj *obj_at(int i);

int obj_copy(JNIEnv *env, jwp_obj *o, jwp_obj *folder, const char *title);
int obj_move(JNIEnv *env, jwp_obj *o, jwp_obj *folder);
int obj_destroy(JNIEnv *env, jwp_obj *o);
int obj_rename(JNIEnv *env, jwp_obj *o, const char *title);
/* applies a setup string (KEY=value;...); -1 after throwing */
int obj_setup(JNIEnv *env, jwp_obj *o, const char *setup);
int obj_set_id(JNIEnv *env, jwp_obj *o, const char *id);
/* the icon bytes of an object (its .ICON EA or its own), malloc'd, or NULL */
unsigned char *obj_icon(const jwp_obj *o, size_t *len);
/* sets (bytes) or removes (NULL) the icon */
int obj_set_icon(jwp_obj *o, const unsigned char *bytes, size_t len);

const char *setting_get(const jwp_obj *o, const char *key);
void setting_set(jwp_obj *o, const char *key, const char *value);

int view_valid(int view);
/* prints the stand-in's line for a view or system action on standard error */
void jwp_say(const char *action, int view, const jwp_obj *o);

const char *desktop_path(void);

#endif
