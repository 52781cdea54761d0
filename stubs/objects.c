/*
 * Stand-in for the OS/2 Workplace Shell's object table (objects.h). Not OS/2.
 *
 * Handles are non-zero ints, unique in the process, that stay valid when an object is moved or
 * renamed. File-system objects are keyed by canonical path; abstract objects live in the process's
 * memory only. <WP_DESKTOP> is $JWP_HOME/Desktop; the other folder ids are sub-folders of the
 * desktop made on first use, the remaining ids abstract objects of their class. As on OS/2, the
 * object ids of file-system objects are kept in the user profile (PM_Workplace:Location, id ->
 * path), so that they last beyond the process.
 */
#define _GNU_SOURCE
#include "objects.h"

#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>

/* ---- the class registry ---- */

static jwp_class initial[] = {
  { "WPObject", "PMWP", 'A', "", "" },        { "WPAbstract", "PMWP", 'A', "", "" },
  { "WPTransient", "PMWP", 'T', "", "" },     { "WPFileSystem", "PMWP", 'D', "", "" },
  { "WPDataFile", "PMWP", 'D', "", "" },
  { "WPProgramFile", "PMWP", 'D', "Executable\nOS/2 command file\nDOS command file", "*.EXE,*.COM,*.CMD,*.BAT" },
  { "WPIcon", "PMWP", 'D', "Icon", "*.ICO" }, { "WPPointer", "PMWP", 'D', "Pointer", "*.PTR" },
  { "WPBitmap", "PMWP", 'D', "Bitmap", "*.BMP" },
  { "WPImageFile", "PMWP", 'D', "", "" },     { "WPFolder", "PMWP", 'F', "", "" },
  { "WPDesktop", "PMWP", 'F', "", "" },       { "WPDrives", "PMWP", 'F', "", "" },
  { "WPStartup", "PMWP", 'F', "", "" },       { "WPTemplates", "PMWP", 'F', "", "" },
  { "WPRootFolder", "PMWP", 'F', "", "" },    { "WPNetwork", "PMWP", 'A', "", "" },
  { "WPProgram", "PMWP", 'A', "", "" },       { "WPShadow", "PMWP", 'A', "", "" },
  { "WPLaunchpad", "PMWP", 'A', "", "" },     { "WPClock", "PMWP", 'A', "", "" },
  { "WPColorPalette", "PMWP", 'A', "", "" },  { "WPFontPalette", "PMWP", 'A', "", "" },
  { "WPSchemePalette", "PMWP", 'A', "", "" }, { "WPCountry", "PMWP", 'A', "", "" },
  { "WPKeyboard", "PMWP", 'A', "", "" },      { "WPMouse", "PMWP", 'A', "", "" },
  { "WPSound", "PMWP", 'A', "", "" },         { "WPSystem", "PMWP", 'A', "", "" },
  { "WPShredder", "PMWP", 'A', "", "" },      { "WPPrinter", "PMWP", 'A', "", "" },
  { "WPJob", "PMWP", 'T', "", "" },           { "WPPrinterDriver", "PMWP", 'T', "", "" },
  { "WPPort", "PMWP", 'T', "", "" },          { "WPQueueDriver", "PMWP", 'T', "", "" },
};
static jwp_class *classes;
static int nclasses;

static void cls_init(void)
{
  int i;
  if (classes != NULL)
    return;
  nclasses = sizeof initial / sizeof initial[0];
  classes = malloc(nclasses * sizeof(jwp_class));
  for (i = 0; i < nclasses; i++) {
    classes[i] = initial[i];
    classes[i].name = strdup(initial[i].name);
    classes[i].dll = strdup(initial[i].dll);
  }
}

int cls_count(void) { cls_init(); return nclasses; }
jwp_class *cls_at(int i) { cls_init(); return &classes[i]; }

jwp_class *cls_find(const char *name)
{
  int i;
  cls_init();
  for (i = 0; name != NULL && i < nclasses; i++)
    if (strcmp(classes[i].name, name) == 0)
      return &classes[i];
  return NULL;
}

int cls_register(const char *name, const char *dll)
{
  jwp_class *c = cls_find(name);
  if (c != NULL) {
    free(c->dll);
    c->dll = strdup(dll);
    return 1;
  }
  classes = realloc(classes, (nclasses + 1) * sizeof(jwp_class));
  c = &classes[nclasses++];
  c->name = strdup(name);
  c->dll = strdup(dll);
  c->kind = 'A';
  c->types = c->filter = "";
  return 0;
}

int cls_deregister(const char *name)
{
  jwp_class *c = cls_find(name);
  if (c == NULL)
    return -1;
  free(c->name);
  free(c->dll);
  memmove(c, c + 1, (classes + nclasses - c - 1) * sizeof(jwp_class));
  nclasses--;
  return 0;
}

/* ---- the object table ---- */

static const char LOCATION[] = "PM_Workplace:Location";

/* keeps (or drops, id NULL) the persisted id of a file-system object */
static void persist_id(const char *id, const char *path)
{
  if (id != NULL)
    ini_write(ini_user_file(), LOCATION, id, (const unsigned char *) path, path ? strlen(path) : 0);
}

static jwp_obj **objs;
static int nobjs, next_number;

/* the standard object ids: a folder of the desktop (folder name) or an abstract object */
static const struct { const char *id, *folder, *cls, *title; } std_ids[] = {
  { "<WP_DRIVES>", "Drives", "WPDrives", 0 },          { "<WP_GAMES>", "Games", "WPFolder", 0 },
  { "<WP_INFO>", "Information", "WPFolder", 0 },       { "<WP_NOWHERE>", "Nowhere", "WPFolder", 0 },
  { "<WP_OS2SYS>", "OS2 System", "WPFolder", 0 },      { "<WP_PROMPTS>", "Command Prompts", "WPFolder", 0 },
  { "<WP_STARTUP>", "Startup", "WPStartup", 0 },       { "<WP_CONFIG>", "System Setup", "WPFolder", 0 },
  { "<WP_TEMPS>", "Templates", "WPTemplates", 0 },     { "<WP_TOOLS>", "Productivity", "WPFolder", 0 },
  { "<WP_CLOCK>", 0, "WPClock", "System Clock" },      { "<WP_CLRPAL>", 0, "WPColorPalette", "Color Palette" },
  { "<WP_CMDREF>", 0, "WPProgram", "Command Reference" }, { "<WP_COUNTRY>", 0, "WPCountry", "Country" },
  { "<WP_FNTPAL>", 0, "WPFontPalette", "Font Palette" }, { "<WP_GLOSS>", 0, "WPProgram", "Glossary" },
  { "<WP_KEYB>", 0, "WPKeyboard", "Keyboard" },        { "<WP_LAUNCHPAD>", 0, "WPLaunchpad", "LaunchPad" },
  { "<WP_MINDEX>", 0, "WPProgram", "Master Help Index" }, { "<WP_MOUSE>", 0, "WPMouse", "Mouse" },
  { "<WP_NETWORK>", 0, "WPNetwork", "Network" },       { "<WP_SCHPAL>", 0, "WPSchemePalette", "Scheme Palette" },
  { "<WP_SHRED>", 0, "WPShredder", "Shredder" },       { "<WP_SOUND>", 0, "WPSound", "Sound" },
  { "<WP_SYSED>", 0, "WPProgram", "OS/2 System Editor" }, { "<WP_SYSTEM>", 0, "WPSystem", "System" },
  { "<WP_TUTOR>", 0, "WPProgram", "Tutorial" },        { "<WP_VIEWER>", 0, "WPProgram", "Viewer" },
};

const char *desktop_path(void)
{
  static char path[4200];
  if (!path[0]) {
    snprintf(path, sizeof path, "%s/Desktop", jwp_home());
    jwp_mkdirs(path);
  }
  return path;
}

static const char *class_of_path(const char *path)
{
  struct stat st;
  const char *dot = strrchr(path, '.');

  if (strcmp(path, desktop_path()) == 0)
    return "WPDesktop";
  if (stat(path, &st) == 0 && S_ISDIR(st.st_mode))
    return "WPFolder";
  if (dot != NULL && strchr(dot, '/') == NULL) {
    if (!strcasecmp(dot, ".exe") || !strcasecmp(dot, ".com") || !strcasecmp(dot, ".cmd")
        || !strcasecmp(dot, ".bat"))
      return "WPProgramFile";
    if (!strcasecmp(dot, ".ico"))
      return "WPIcon";
    if (!strcasecmp(dot, ".bmp"))
      return "WPBitmap";
  }
  return "WPDataFile";
}

static int default_view(const char *cls)
{
  jwp_class *c = cls_find(cls);
  if (c != NULL && c->kind == 'F')
    return 1;
  if ((c != NULL && c->kind == 'D') || strcmp(cls, "WPProgram") == 0)
    return 4;
  return 2;
}

static jwp_obj *obj_new(const char *cls, int fs)
{
  jwp_obj *o = calloc(1, sizeof(jwp_obj));
  o->handle = (fs ? 0x30000 : 0x20000) + ++next_number;
  snprintf(o->cls, sizeof o->cls, "%s", cls);
  o->confirm = 0x23;   /* confirm deletes and folder deletes, show progress */
  o->button = 3;       /* the system's minimize button */
  o->defview = default_view(cls);
  objs = realloc(objs, (nobjs + 1) * sizeof(jwp_obj *));
  objs[nobjs++] = o;
  return o;
}

static jwp_obj *by_id(const char *id);

jwp_obj *obj_at(int i)
{
  return i < nobjs ? objs[i] : NULL;
}

jwp_obj *obj_of_path(const char *canon)
{
  int i;
  jwp_obj *o;

  for (i = 0; i < nobjs; i++)
    if (objs[i]->path != NULL && strcmp(objs[i]->path, canon) == 0)
      return objs[i];
  o = obj_new(class_of_path(canon), 1);
  o->path = strdup(canon);
  o->id = ini_key_of(ini_user_file(), LOCATION, canon);
  if (o->id != NULL && by_id(o->id) != o) {
    free(o->id);
    o->id = NULL;
  }
  return o;
}

jwp_obj *obj_new_abstract(const char *cls, const char *title, int folder)
{
  jwp_obj *o = obj_new(cls, 0);
  o->title = strdup(title ? title : "");
  o->folder = folder;
  return o;
}

static jwp_obj *by_id(const char *id)
{
  int i;
  for (i = 0; i < nobjs; i++)
    if (objs[i]->id != NULL && strcmp(objs[i]->id, id) == 0)
      return objs[i];
  return NULL;
}

jwp_obj *obj_resolve(const char *name)
{
  jwp_obj *o;
  char *canon;
  int i;

  if (name == NULL || !*name)
    return NULL;
  if (name[0] == '<') {
    size_t len;
    char *path;
    if ((o = by_id(name)) != NULL)
      return o;
    if ((path = (char *) ini_read(ini_user_file(), LOCATION, name, &len)) != NULL) {
      o = access(path, F_OK) == 0 ? obj_of_path(path) : NULL;
      free(path);
      if (o != NULL && o->id != NULL && strcmp(o->id, name) == 0)
        return o;
    }
    if (strcmp(name, "<WP_DESKTOP>") == 0) {
      o = obj_of_path(desktop_path());
      free(o->id);
      o->id = strdup(name);
      return o;
    }
    for (i = 0; i < (int) (sizeof std_ids / sizeof std_ids[0]); i++) {
      if (strcmp(std_ids[i].id, name) != 0)
        continue;
      if (std_ids[i].folder != NULL) {
        char path[4400];
        snprintf(path, sizeof path, "%s/%s", desktop_path(), std_ids[i].folder);
        jwp_mkdirs(path);
        o = obj_of_path(path);
        free(o->id);
        snprintf(o->cls, sizeof o->cls, "%s", std_ids[i].cls);
      } else {
        o = obj_new_abstract(std_ids[i].cls, std_ids[i].title, obj_of_path(desktop_path())->handle);
      }
      o->id = strdup(name);
      return o;
    }
    return NULL;
  }
  if ((canon = jwp_canon(name)) == NULL)
    return NULL;
  o = obj_of_path(canon);
  free(canon);
  return o;
}

jwp_obj *obj_lookup(JNIEnv *env, const char *name)
{
  jwp_obj *o = obj_resolve(name);
  if (o == NULL)
    jwp_throw(env, "Error: no object >>%s<<", name ? name : "null");
  return o;
}

jwp_obj *obj_get(JNIEnv *env, int handle)
{
  int i;
  for (i = 0; i < nobjs; i++) {
    if (objs[i]->handle != handle)
      continue;
    if (objs[i]->path != NULL && access(objs[i]->path, F_OK) != 0) {
      jwp_throw(env, "Error: the object of handle 0x%x, >>%s<<, no longer exists", handle, objs[i]->path);
      return NULL;
    }
    return objs[i];
  }
  jwp_throw(env, "Error: no object has the handle 0x%x", handle);
  return NULL;
}

jwp_obj *obj_self(JNIEnv *env, jobject self)
{
  jclass cls = (*env)->GetObjectClass(env, self);
  return obj_get(env, (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, "_handle", "I")));
}

static int by_name(const struct dirent **a, const struct dirent **b)
{
  return strcmp((*a)->d_name, (*b)->d_name);
}

int obj_contents(const jwp_obj *folder, int **handles)
{
  struct dirent **names;
  int n = 0, i, count = folder->path ? scandir(folder->path, &names, NULL, by_name) : -1;

  *handles = malloc((count > 0 ? count : 0) * sizeof(int) + nobjs * sizeof(int) + 1);
  for (i = 0; i < count; i++) {
    if (strcmp(names[i]->d_name, ".") && strcmp(names[i]->d_name, "..")) {
      char path[4400];
      snprintf(path, sizeof path, "%s/%s", folder->path, names[i]->d_name);
      (*handles)[n++] = obj_of_path(path)->handle;
    }
    free(names[i]);
  }
  if (count >= 0)
    free(names);
  for (i = 0; i < nobjs; i++)
    if (objs[i]->path == NULL && objs[i]->folder == folder->handle)
      (*handles)[n++] = objs[i]->handle;
  return n;
}

const char *obj_title(const jwp_obj *o)
{
  return o->path ? strrchr(o->path, '/') + 1 : o->title;
}

int obj_is_folder(const jwp_obj *o)
{
  struct stat st;
  return o->path != NULL && stat(o->path, &st) == 0 && S_ISDIR(st.st_mode);
}

int obj_parent(const jwp_obj *o)
{
  char *dir, *slash;
  jwp_obj *p;

  if (o->path == NULL)
    return o->folder;
  dir = strdup(o->path);
  slash = strrchr(dir, '/');
  slash[slash == dir] = 0;   /* the folder of /name is / */
  /* only "/" itself is in no folder */
  p = strcmp(o->path, "/") ? obj_of_path(dir) : NULL;
  free(dir);
  return p ? p->handle : 0;
}

static void obj_free(jwp_obj *o)
{
  jwp_setting *s, *n;
  int i;

  for (i = 0; i < nobjs; i++) {
    if (objs[i] == o) {
      memmove(&objs[i], &objs[i + 1], (nobjs - i - 1) * sizeof(jwp_obj *));
      nobjs--;
      break;
    }
  }
  for (s = o->settings; s != NULL; s = n) {
    n = s->next;
    free(s->key);
    free(s->value);
    free(s);
  }
  free(o->path);
  free(o->title);
  free(o->id);
  free(o->icon);
  free(o);
}

/* drops the objects of a deleted file tree, the abstract objects in it, the shadows of all and
   the persisted ids in it */
static void forget_tree(const char *dir)
{
  int i, again = 1;

  ini_repath(ini_user_file(), LOCATION, dir, NULL);
  while (again) {
    again = 0;
    for (i = 0; i < nobjs; i++) {
      jwp_obj *o = objs[i], *f = NULL, *t = NULL;
      int j;
      for (j = 0; j < nobjs; j++) {
        if (objs[j]->handle == o->folder)
          f = objs[j];
        if (o->target && objs[j]->handle == o->target)
          t = objs[j];
      }
      if ((o->path && jwp_under(o->path, dir)) || (o->folder && (f == NULL || (f->path && jwp_under(f->path, dir))))
          || (o->target && t == NULL)) {
        obj_free(o);
        again = 1;
        break;
      }
    }
  }
}

/* ---- files: copy, move and remove, carrying EAs ---- */

static int copy_tree(const char *from, const char *to)
{
  struct stat st;
  jwp_ealist eas;
  int rc = 0;

  if (stat(from, &st) != 0)
    return -1;
  if (S_ISDIR(st.st_mode)) {
    DIR *d;
    struct dirent *e;
    if (mkdir(to, st.st_mode & 0777) != 0 || (d = opendir(from)) == NULL)
      return -1;
    while (rc == 0 && (e = readdir(d)) != NULL) {
      char a[4200], b[4200];
      if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, ".."))
        continue;
      snprintf(a, sizeof a, "%s/%s", from, e->d_name);
      snprintf(b, sizeof b, "%s/%s", to, e->d_name);
      rc = copy_tree(a, b);
    }
    closedir(d);
  } else {
    char buf[65536];
    ssize_t n;
    int in = open(from, O_RDONLY), out = open(to, O_WRONLY | O_CREAT | O_EXCL, st.st_mode & 0777);
    if (in < 0 || out < 0)
      rc = -1;
    while (rc == 0 && (n = read(in, buf, sizeof buf)) > 0)
      if (write(out, buf, n) != n)
        rc = -1;
    if (in >= 0)
      close(in);
    if (out >= 0 && close(out) != 0)
      rc = -1;
  }
  if (rc == 0 && ea_load(from, &eas) == 0) {
    if (eas.count > 0)
      rc = ea_save(to, &eas);
    ea_free(&eas);
  }
  return rc;
}

/* after a rename of from to to: the EA blobs follow */
static void carry_moved(const char *from, const char *to)
{
  jwp_ealist eas;
  struct stat st;

  if (ea_load_moved(from, to, &eas) == 0 && eas.count > 0) {
    ea_save(to, &eas);
    ea_forget(from);
  }
  ea_free(&eas);
  if (stat(to, &st) == 0 && S_ISDIR(st.st_mode)) {
    DIR *d = opendir(to);
    struct dirent *e;
    while (d != NULL && (e = readdir(d)) != NULL) {
      char a[4200], b[4200];
      if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, ".."))
        continue;
      snprintf(a, sizeof a, "%s/%s", from, e->d_name);
      snprintf(b, sizeof b, "%s/%s", to, e->d_name);
      carry_moved(a, b);
    }
    if (d != NULL)
      closedir(d);
  }
}

static int remove_tree(const char *path)
{
  struct stat st;
  int rc = 0;

  if (lstat(path, &st) != 0)
    return -1;
  if (S_ISDIR(st.st_mode)) {
    DIR *d = opendir(path);
    struct dirent *e;
    while (d != NULL && (e = readdir(d)) != NULL) {
      char a[4200];
      if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, ".."))
        continue;
      snprintf(a, sizeof a, "%s/%s", path, e->d_name);
      rc |= remove_tree(a);
    }
    if (d != NULL)
      closedir(d);
  }
  ea_forget(path);
  return rc | (S_ISDIR(st.st_mode) ? rmdir(path) : unlink(path));
}

/* the moved tree's objects keep their handles under the new paths, and its persisted ids follow
   (from may be the path of one of the objects, so it is copied first) */
static void repath(const char *path, const char *to)
{
  int i;
  char *from = strdup(path);
  size_t n = strlen(from);

  for (i = 0; i < nobjs; i++) {
    if (objs[i]->path != NULL && jwp_under(objs[i]->path, from)) {
      char *p = malloc(strlen(to) + strlen(objs[i]->path) - n + 1);
      sprintf(p, "%s%s", to, objs[i]->path + n);
      free(objs[i]->path);
      objs[i]->path = p;
    }
  }
  ini_repath(ini_user_file(), LOCATION, from, to);
  free(from);
}

static jwp_obj *copy_settings(const jwp_obj *o, jwp_obj *c)
{
  jwp_setting *s;
  c->style = o->style;
  c->confirm = o->confirm;
  c->ccview = o->ccview;
  c->button = o->button;
  c->minwin = o->minwin;
  c->defview = o->defview;
  c->target = o->target;
  c->resmod = o->resmod;
  c->resid = o->resid;
  if (o->icon != NULL) {
    c->icon = malloc(o->iconlen + 1);
    memcpy(c->icon, o->icon, o->iconlen);
    c->iconlen = o->iconlen;
  }
  for (s = o->settings; s != NULL; s = s->next)
    setting_set(c, s->key, s->value);
  return c;
}

static int need_folder(JNIEnv *env, jwp_obj *folder)
{
  if (!obj_is_folder(folder)) {
    jwp_throw(env, "Error: >>%s<< is not a folder", obj_title(folder));
    return -1;
  }
  return 0;
}

int obj_copy(JNIEnv *env, jwp_obj *o, jwp_obj *folder, const char *title)
{
  char to[4400];
  jwp_obj *c;

  if (need_folder(env, folder) != 0)
    return 0;
  if (o->path == NULL) {
    c = copy_settings(o, obj_new_abstract(o->cls, title ? title : o->title, folder->handle));
    return c->handle;
  }
  snprintf(to, sizeof to, "%s/%s", folder->path, title ? title : obj_title(o));
  if (access(to, F_OK) == 0) {
    jwp_throw(env, "Error: >>%s<< already exists", to);
    return 0;
  }
  if (jwp_under(folder->path, o->path) || copy_tree(o->path, to) != 0) {
    jwp_throw(env, "Error: cannot copy >>%s<< to >>%s<<", o->path, to);
    return 0;
  }
  c = obj_of_path(to);
  snprintf(c->cls, sizeof c->cls, "%s", o->cls);
  return copy_settings(o, c)->handle;
}

int obj_move(JNIEnv *env, jwp_obj *o, jwp_obj *folder)
{
  char to[4400];

  if (need_folder(env, folder) != 0)
    return -1;
  if (o->path == NULL) {
    if (o->folder == folder->handle) {
      jwp_throw(env, "Error: >>%s<< is already in >>%s<<", o->title, folder->path);
      return -1;
    }
    o->folder = folder->handle;
    return 0;
  }
  snprintf(to, sizeof to, "%s/%s", folder->path, obj_title(o));
  if (access(to, F_OK) == 0 || jwp_under(folder->path, o->path)) {
    jwp_throw(env, "Error: cannot move >>%s<< to >>%s<<: it exists there", o->path, folder->path);
    return -1;
  }
  if (rename(o->path, to) != 0) {
    if (errno != EXDEV || copy_tree(o->path, to) != 0 || remove_tree(o->path) != 0) {
      jwp_throw(env, "Error: cannot move >>%s<< to >>%s<<", o->path, to);
      return -1;
    }
  } else {
    carry_moved(o->path, to);
  }
  repath(o->path, to);
  return 0;
}

int obj_rename(JNIEnv *env, jwp_obj *o, const char *title)
{
  char to[4400], *dir;

  if (title == NULL || !*title) {
    jwp_throw(env, "Error: an empty title");
    return -1;
  }
  if (o->path == NULL) {
    free(o->title);
    o->title = strdup(title);
    return 0;
  }
  if (strchr(title, '/') != NULL || !strcmp(title, ".") || !strcmp(title, "..")) {
    jwp_throw(env, "Error: >>%s<< cannot be the title of a file-system object", title);
    return -1;
  }
  if (strcmp(title, obj_title(o)) == 0)
    return 0;
  dir = strdup(o->path);
  *strrchr(dir, '/') = 0;
  snprintf(to, sizeof to, "%s/%s", dir, title);
  free(dir);
  if (access(to, F_OK) == 0 || rename(o->path, to) != 0) {
    jwp_throw(env, "Error: cannot rename >>%s<< to >>%s<<", o->path, title);
    return -1;
  }
  carry_moved(o->path, to);
  repath(o->path, to);
  return 0;
}

int obj_destroy(JNIEnv *env, jwp_obj *o)
{
  char *path;

  if (o->path == NULL) {
    int h = o->handle, i;
    obj_free(o);
    for (i = 0; i < nobjs; i++) {
      if (objs[i]->target == h || objs[i]->folder == h) {
        obj_free(objs[i]);
        i = -1;
      }
    }
    return 0;
  }
  if (strcmp(o->path, desktop_path()) == 0) {
    jwp_throw(env, "Error: the desktop cannot be deleted");
    return -1;
  }
  path = strdup(o->path);
  if (remove_tree(path) != 0) {
    jwp_throw(env, "Error: cannot delete >>%s<<", path);
    free(path);
    return -1;
  }
  forget_tree(path);
  free(path);
  return 0;
}

/* ---- settings, ids, setup strings, icons ---- */

const char *setting_get(const jwp_obj *o, const char *key)
{
  jwp_setting *s;
  for (s = o->settings; s != NULL; s = s->next)
    if (strcmp(s->key, key) == 0)
      return s->value;
  return NULL;
}

void setting_set(jwp_obj *o, const char *key, const char *value)
{
  jwp_setting *s, **p;
  for (p = &o->settings; (s = *p) != NULL; p = &s->next) {
    if (strcmp(s->key, key) == 0) {
      if (value == NULL) {
        *p = s->next;
        free(s->key);
        free(s->value);
        free(s);
      } else {
        free(s->value);
        s->value = strdup(value);
      }
      return;
    }
  }
  if (value != NULL) {
    s = calloc(1, sizeof(jwp_setting));
    s->key = strdup(key);
    s->value = strdup(value);
    *p = s;
  }
}

int obj_set_id(JNIEnv *env, jwp_obj *o, const char *id)
{
  jwp_obj *other;
  size_t n = id ? strlen(id) : 0;

  if (n < 3 || id[0] != '<' || id[n - 1] != '>') {
    jwp_throw(env, "Error: >>%s<< is no object id, which reads <NAME>", id ? id : "null");
    return -1;
  }
  if ((other = obj_resolve(id)) != NULL && other != o) {
    jwp_throw(env, "Error: the object id %s is held by another object", id);
    return -1;
  }
  if (o->path != NULL) {
    persist_id(o->id, NULL);
    persist_id(id, o->path);
  }
  free(o->id);
  o->id = strdup(id);
  return 0;
}

static const struct { const char *key; int bit; } style_keys[] = {
  { "NOMOVE", 0x2 }, { "NOLINK", 0x4 }, { "NOCOPY", 0x8 }, { "TEMPLATE", 0x20 },
  { "NODELETE", 0x40 }, { "NOPRINT", 0x80 }, { "NODRAG", 0x100 }, { "NOTVISIBLE", 0x200 },
  { "NOSETTINGS", 0x400 }, { "NORENAME", 0x800 }, { "NODROP", 0x1000 }, { "LOCKEDINPLACE", 0x20000 },
};

static int named(const char *value, const char *const names[], int count)
{
  int i;
  for (i = 0; i < count; i++)
    if (names[i] != NULL && strcasecmp(value, names[i]) == 0)
      return i;
  return atoi(value);
}

int obj_setup(JNIEnv *env, jwp_obj *o, const char *setup)
{
  static const char *const views[] = { "DEFAULT", "ICON", "SETTINGS", "HELP", "RUNNING" };
  static const char *const ccviews[] = { "DEFAULT", "YES", "NO" };
  static const char *const minwins[] = { "DEFAULT", "HIDE", "VIEWER", "DESKTOP" };
  char *copy, *item, *save = NULL;
  int rc = 0;
  size_t i;

  if (setup == NULL)
    return 0;
  copy = strdup(setup);
  for (item = strtok_r(copy, ";", &save); item != NULL && rc == 0; item = strtok_r(NULL, ";", &save)) {
    char *value = strchr(item, '='), *key = item;
    int yes;
    if (value == NULL)
      continue;
    *value++ = 0;
    while (*key == ' ')
      key++;
    for (i = 0; key[i]; i++)
      key[i] = (key[i] >= 'a' && key[i] <= 'z') ? key[i] - 32 : key[i];
    yes = strcasecmp(value, "YES") == 0;
    if (strcmp(key, "OBJECTID") == 0) {
      rc = obj_set_id(env, o, value);
    } else if (strcmp(key, "TITLE") == 0) {
      rc = obj_rename(env, o, value);
    } else if (strcmp(key, "DEFAULTVIEW") == 0) {
      o->defview = !strcasecmp(value, "TREE") ? 101 : !strcasecmp(value, "DETAILS") ? 102
        : named(value, views, 5);
    } else if (strcmp(key, "CCVIEW") == 0) {
      o->ccview = named(value, ccviews, 3);
    } else if (strcmp(key, "MINWIN") == 0) {
      o->minwin = named(value, minwins, 4);
    } else if (strcmp(key, "ICONFILE") == 0) {
      FILE *f = fopen(value, "rb");
      unsigned char buf[65536];
      size_t n = f ? fread(buf, 1, sizeof buf, f) : 0;
      if (f == NULL) {
        jwp_throw(env, "Error: cannot read the icon file >>%s<<", value);
        rc = -1;
      } else {
        fclose(f);
        rc = obj_set_icon(o, buf, n);
        setting_set(o, key, value);
      }
    } else {
      for (i = 0; i < sizeof style_keys / sizeof style_keys[0]; i++)
        if (strcmp(key, style_keys[i].key) == 0)
          break;
      if (i < sizeof style_keys / sizeof style_keys[0])
        o->style = yes ? (o->style | style_keys[i].bit) : (o->style & ~style_keys[i].bit);
      else
        setting_set(o, key, value);
    }
  }
  free(copy);
  return rc;
}

unsigned char *obj_icon(const jwp_obj *o, size_t *len)
{
  jwp_ealist eas;
  jwp_ea *e;
  unsigned char *bytes = NULL;

  if (o->path == NULL) {
    if (o->icon == NULL)
      return NULL;
    bytes = malloc(o->iconlen + 1);
    memcpy(bytes, o->icon, o->iconlen);
    *len = o->iconlen;
    return bytes;
  }
  /* .ICON holds [type][length][icon bytes] */
  if (ea_load(o->path, &eas) == 0 && (e = ea_find(&eas, ".ICON")) != NULL && e->len >= 4) {
    *len = e->len - 4;
    bytes = malloc(*len + 1);
    memcpy(bytes, e->value + 4, *len);
  }
  ea_free(&eas);
  return bytes;
}

int obj_set_icon(jwp_obj *o, const unsigned char *bytes, size_t len)
{
  jwp_ealist eas;
  int rc;

  if (o->path == NULL) {
    free(o->icon);
    o->icon = NULL;
    if (bytes != NULL) {
      o->icon = malloc(len + 1);
      memcpy(o->icon, bytes, len);
    }
    o->iconlen = len;
    return 0;
  }
  if (ea_load(o->path, &eas) != 0)
    return -1;
  if (bytes == NULL) {
    ea_remove(&eas, ".ICON");
  } else {
    unsigned char *v = malloc(len + 4);
    v[0] = 0xf9;   /* EAT_ICON */
    v[1] = 0xff;
    v[2] = len & 0xff;
    v[3] = (len >> 8) & 0xff;
    memcpy(v + 4, bytes, len);
    ea_put(&eas, ".ICON", 0, v, len + 4);
    free(v);
  }
  rc = ea_save(o->path, &eas);
  ea_free(&eas);
  return rc;
}

/* ---- views and the stand-in's lines ---- */

int view_valid(int view)
{
  return (view >= 0 && view <= 5) || view == 101 || view == 102 || view == 120 || view == 121
    || view >= 25856;
}

void jwp_say(const char *action, int view, const jwp_obj *o)
{
  if (o == NULL)
    fprintf(stderr, "[jwp stand-in] %s\n", action);
  else if (view >= 0)
    fprintf(stderr, "[jwp stand-in] %s view %d of %s (0x%x)\n", action, view,
            o->path ? o->path : o->title, o->handle);
  else
    fprintf(stderr, "[jwp stand-in] %s %s (0x%x)\n", action, o->path ? o->path : o->title, o->handle);
  fflush(stderr);
}
