/*
 * Stand-in for the OS/2 Workplace Shell, extended attribute (EA) and profile (INI) API that the
 * native libraries jwp, rwstest and bridge call on OS/2. Not OS/2: a small C emulation for Linux
 * (see the README). This header holds what the stand-in's parts share.
 *
 * The stand-in's system lives under $JWP_HOME (default $HOME/.jwp): Desktop/, eas/ (one blob per
 * file holding its whole EA list) and the profiles OS2.INI and OS2SYS.INI.
 */
#ifndef JWP_STANDIN_H
#define JWP_STANDIN_H

#include <jni.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>

/* throws net.ralretix.jwps.JWPException with a printf-style message */
void jwp_throw(JNIEnv *env, const char *fmt, ...);

/* $JWP_HOME, else $HOME/.jwp; created on first use */
const char *jwp_home(void);

/* malloc'd copy of a Java string in (modified) UTF-8; NULL for null */
char *jwp_str(JNIEnv *env, jstring s);

/* malloc'd canonical path of an existing file, or NULL */
char *jwp_canon(const char *path);

/* is path the folder dir or inside it */
int jwp_under(const char *path, const char *dir);

/* little-endian 4-byte numbers and byte strings of the stand-in's files */
int jwp_read_u32(FILE *f, uint32_t *v);
void jwp_write_u32(FILE *f, uint32_t v);
/* malloc'd n bytes read from f, with a NUL after them; NULL when the file ends first */
unsigned char *jwp_read_bytes(FILE *f, uint32_t n);

/* mkdir -p */
int jwp_mkdirs(const char *path);

/* ---- the EA store ---- */
typedef struct {
  unsigned char flag;          /* 0x80 = critical, as OS/2's fEA */
  char *name;
  unsigned char *value;        /* the raw bytes as RawEA.getBytes() holds them */
  size_t len;
} jwp_ea;

typedef struct {
  jwp_ea *ea;
  int count;
} jwp_ealist;

#define JWP_MAX_EA_LIST 0x10000

/* loads the EA list of an existing file or directory; -1 when the file does not exist */
int ea_load(const char *path, jwp_ealist *list);
/* loads the EA list that a file had under its former path (the file was renamed) */
int ea_load_moved(const char *from, const char *path, jwp_ealist *list);
/* writes the list as the file's EAs (an empty list removes the blob); -1 on failure */
int ea_save(const char *path, const jwp_ealist *list);
void ea_free(jwp_ealist *list);
jwp_ea *ea_find(jwp_ealist *list, const char *name);
/* replaces or appends (copies name and value) */
void ea_put(jwp_ealist *list, const char *name, unsigned char flag, const unsigned char *value, size_t len);
int ea_remove(jwp_ealist *list, const char *name);
/* the OS/2 list size: 4 + sum of (5 + name length + value length) */
long ea_size(const jwp_ealist *list);
/* drops the blob of a path (the file is gone) */
void ea_forget(const char *path);

/* ---- the profiles (ini.c) ---- */
/* the user profile's path in use */
const char *ini_user_file(void);
/* malloc'd value of app/key in a profile file, or NULL when there is none */
unsigned char *ini_read(const char *path, const char *app, const char *key, size_t *len);
/* malloc'd first key of app whose value is the string value, or NULL */
char *ini_key_of(const char *path, const char *app, const char *value);
/* writes app/key; a NULL value deletes the key; -1 on failure */
int ini_write(const char *path, const char *app, const char *key, const unsigned char *val, size_t len);
/* points the values of app under the path from under to, or drops them when to is NULL */
int ini_repath(const char *path, const char *app, const char *from, const char *to);

#endif
