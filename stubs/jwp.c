/*
 * Stand-in for the OS/2 Workplace Shell, EA and profile API (see jwp.h): the shared helpers and
 * the EA store. Not OS/2 code.
 *
 * Linux xattrs cannot hold OS/2 EAs (empty and 255-character names, 64 KB lists), so each file's
 * whole EA list is one blob in $JWP_HOME/eas/, named by a hash of the file's canonical path. The
 * blob records that path and the file's device, inode and birth time, so that the blob of a file
 * that was deleted and made anew is not taken for the new file's. Then each EA: its flag byte,
 * its name and its raw value bytes.
 */
#define _GNU_SOURCE
#include "jwp.h"

#include <errno.h>
#include <fcntl.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

void jwp_throw(JNIEnv *env, const char *fmt, ...)
{
  char msg[1024];
  va_list ap;
  jclass cls;

  va_start(ap, fmt);
  vsnprintf(msg, sizeof msg, fmt, ap);
  va_end(ap);
  if ((*env)->ExceptionCheck(env))
    return;
  cls = (*env)->FindClass(env, "net/ralretix/jwps/JWPException");
  if (cls != NULL)
    (*env)->ThrowNew(env, cls, msg);
}

int jwp_mkdirs(const char *path)
{
  char buf[4096];
  char *p;

  snprintf(buf, sizeof buf, "%s", path);
  for (p = buf + 1; *p; p++) {
    if (*p == '/') {
      *p = 0;
      mkdir(buf, 0777);
      *p = '/';
    }
  }
  return (mkdir(buf, 0777) == 0 || errno == EEXIST) ? 0 : -1;
}

const char *jwp_home(void)
{
  static char home[4096];

  if (!home[0]) {
    const char *h = getenv("JWP_HOME");
    char buf[4096];
    if (h != NULL && *h)
      snprintf(buf, sizeof buf, "%s", h);
    else
      snprintf(buf, sizeof buf, "%s/.jwp", getenv("HOME") ? getenv("HOME") : ".");
    jwp_mkdirs(buf);
    if (realpath(buf, home) == NULL)
      snprintf(home, sizeof home, "%s", buf);
  }
  return home;
}

char *jwp_str(JNIEnv *env, jstring s)
{
  const char *c;
  char *copy;

  if (s == NULL)
    return NULL;
  c = (*env)->GetStringUTFChars(env, s, NULL);
  copy = strdup(c);
  (*env)->ReleaseStringUTFChars(env, s, c);
  return copy;
}

char *jwp_canon(const char *path)
{
  return path ? realpath(path, NULL) : NULL;
}

int jwp_under(const char *path, const char *dir)
{
  size_t n = strlen(dir);
  return strncmp(path, dir, n) == 0 && (path[n] == 0 || path[n] == '/');
}

/* ---- the EA store ---- */

static void blob_name(const char *path, char *out, size_t size)
{
  uint64_t h = 1469598103934665603ULL;
  const unsigned char *p;

  for (p = (const unsigned char *) path; *p; p++)
    h = (h ^ *p) * 1099511628211ULL;
  snprintf(out, size, "%s/eas", jwp_home());
  jwp_mkdirs(out);
  snprintf(out, size, "%s/eas/%016llx", jwp_home(), (unsigned long long) h);
}

/* device, inode and birth time (0 where the file system keeps none) */
static int identity(const char *path, uint64_t id[3])
{
  struct statx sx;

  if (statx(AT_FDCWD, path, 0, STATX_INO | STATX_BTIME, &sx) != 0)
    return -1;
  id[0] = ((uint64_t) sx.stx_dev_major << 32) | sx.stx_dev_minor;
  id[1] = sx.stx_ino;
  id[2] = (sx.stx_mask & STATX_BTIME)
    ? (uint64_t) sx.stx_btime.tv_sec * 1000000000ULL + sx.stx_btime.tv_nsec : 0;
  return 0;
}

int jwp_read_u32(FILE *f, uint32_t *v)
{
  unsigned char b[4];
  if (fread(b, 1, 4, f) != 4)
    return -1;
  *v = b[0] | (b[1] << 8) | (b[2] << 16) | ((uint32_t) b[3] << 24);
  return 0;
}

void jwp_write_u32(FILE *f, uint32_t v)
{
  unsigned char b[4] = { v & 0xff, (v >> 8) & 0xff, (v >> 16) & 0xff, (v >> 24) & 0xff };
  fwrite(b, 1, 4, f);
}

unsigned char *jwp_read_bytes(FILE *f, uint32_t n)
{
  unsigned char *b = malloc(n + 1);
  if (fread(b, 1, n, f) != n) {
    free(b);
    return NULL;
  }
  b[n] = 0;
  return b;
}

int ea_load(const char *path, jwp_ealist *list)
{
  return ea_load_moved(path, path, list);
}

int ea_load_moved(const char *from, const char *path, jwp_ealist *list)
{
  char blob[4200];
  uint64_t id[3], stored[3];
  uint32_t n, count, i, len;
  unsigned char *s;
  FILE *f;

  list->ea = NULL;
  list->count = 0;
  if (identity(path, id) != 0)
    return -1;
  blob_name(from, blob, sizeof blob);
  f = fopen(blob, "rb");
  if (f == NULL)
    return 0;
  /* a blob of another path, or of an earlier file of the same path, is no EA list of this file */
  if (jwp_read_u32(f, &n) != 0 || (s = jwp_read_bytes(f, n)) == NULL)
    goto done;
  i = strcmp((char *) s, from);
  free(s);
  if (i != 0 || fread(stored, 8, 3, f) != 3 || memcmp(stored, id, sizeof id) != 0
      || jwp_read_u32(f, &count) != 0)
    goto done;
  for (i = 0; i < count; i++) {
    unsigned char flag;
    unsigned char *name, *value;
    if (fread(&flag, 1, 1, f) != 1 || jwp_read_u32(f, &len) != 0 || (name = jwp_read_bytes(f, len)) == NULL)
      break;
    if (jwp_read_u32(f, &len) != 0 || (value = jwp_read_bytes(f, len)) == NULL) {
      free(name);
      break;
    }
    list->ea = realloc(list->ea, (list->count + 1) * sizeof(jwp_ea));
    list->ea[list->count].flag = flag;
    list->ea[list->count].name = (char *) name;
    list->ea[list->count].value = value;
    list->ea[list->count].len = len;
    list->count++;
  }
done:
  fclose(f);
  return 0;
}

int ea_save(const char *path, const jwp_ealist *list)
{
  char blob[4200], tmp[4300];
  uint64_t id[3];
  int i;
  FILE *f;

  if (identity(path, id) != 0)
    return -1;
  blob_name(path, blob, sizeof blob);
  if (list->count == 0) {
    unlink(blob);
    return 0;
  }
  snprintf(tmp, sizeof tmp, "%s.%d", blob, (int) getpid());
  f = fopen(tmp, "wb");
  if (f == NULL)
    return -1;
  jwp_write_u32(f, strlen(path));
  fwrite(path, 1, strlen(path), f);
  fwrite(id, 8, 3, f);
  jwp_write_u32(f, list->count);
  for (i = 0; i < list->count; i++) {
    fwrite(&list->ea[i].flag, 1, 1, f);
    jwp_write_u32(f, strlen(list->ea[i].name));
    fwrite(list->ea[i].name, 1, strlen(list->ea[i].name), f);
    jwp_write_u32(f, list->ea[i].len);
    fwrite(list->ea[i].value, 1, list->ea[i].len, f);
  }
  if (fclose(f) != 0)
    return -1;
  return rename(tmp, blob);
}

void ea_forget(const char *path)
{
  char blob[4200];
  blob_name(path, blob, sizeof blob);
  unlink(blob);
}

void ea_free(jwp_ealist *list)
{
  int i;
  for (i = 0; i < list->count; i++) {
    free(list->ea[i].name);
    free(list->ea[i].value);
  }
  free(list->ea);
  list->ea = NULL;
  list->count = 0;
}

jwp_ea *ea_find(jwp_ealist *list, const char *name)
{
  int i;
  for (i = 0; i < list->count; i++)
    if (strcmp(list->ea[i].name, name) == 0)
      return &list->ea[i];
  return NULL;
}

void ea_put(jwp_ealist *list, const char *name, unsigned char flag, const unsigned char *value, size_t len)
{
  jwp_ea *e = ea_find(list, name);

  if (e == NULL) {
    list->ea = realloc(list->ea, (list->count + 1) * sizeof(jwp_ea));
    e = &list->ea[list->count++];
    e->name = strdup(name);
  } else {
    free(e->value);
  }
  e->flag = flag;
  e->value = malloc(len ? len : 1);
  memcpy(e->value, value, len);
  e->len = len;
}

int ea_remove(jwp_ealist *list, const char *name)
{
  jwp_ea *e = ea_find(list, name);

  if (e == NULL)
    return 0;
  free(e->name);
  free(e->value);
  memmove(e, e + 1, (list->ea + list->count - e - 1) * sizeof(jwp_ea));
  list->count--;
  return 1;
}

long ea_size(const jwp_ealist *list)
{
  long size = 4;
  int i;
  for (i = 0; i < list->count; i++)
    size += 5 + strlen(list->ea[i].name) + list->ea[i].len;
  return size;
}
