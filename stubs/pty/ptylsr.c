/*
 * Stand-in for what a UART has and a pseudo-terminal lacks, loaded with LD_PRELOAD into the JVM
 * that talks to the device stand-ins in stubs/devices, so the project's serial code runs unchanged:
 * - the line status register: the serial library (nrjavaserial, as RXTX before it) reads it with
 *   TIOCSERGETLSR on every turn of its event loop once a client calls notifyOnOutputEmpty(true);
 *   on a pseudo-terminal that ioctl fails, and the loop then reports no DATA_AVAILABLE either.
 *   It is answered as a UART with an empty transmitter would answer it.
 * - parity: a pseudo-terminal refuses PARENB with EINVAL; the line is set without it, since a
 *   pseudo-terminal carries bytes, not bits.
 * Every other call goes to the C library unchanged.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <stdarg.h>
#include <string.h>
#include <sys/ioctl.h>
#include <termios.h>
#include <unistd.h>
#include <linux/serial.h>

static int is_pty(int fd)
{
	char name[64];

	return ttyname_r(fd, name, sizeof(name)) == 0 && strncmp(name, "/dev/pts/", 9) == 0;
}

int ioctl(int fd, unsigned long request, ...)
{
	static int (*real_ioctl)(int, unsigned long, ...);
	va_list args;
	void *arg;
	int rc;

	va_start(args, request);
	arg = va_arg(args, void *);
	va_end(args);
	if (!real_ioctl)
		real_ioctl = (int (*)(int, unsigned long, ...)) dlsym(RTLD_NEXT, "ioctl");
	rc = real_ioctl(fd, request, arg);
	if (rc < 0 && request == TIOCSERGETLSR && arg && is_pty(fd)) {
		*(unsigned int *) arg = TIOCSER_TEMT;
		return 0;
	}
	return rc;
}

int tcsetattr(int fd, int actions, const struct termios *settings)
{
	static int (*real_tcsetattr)(int, int, const struct termios *);
	struct termios line;
	int rc;

	if (!real_tcsetattr)
		real_tcsetattr = (int (*)(int, int, const struct termios *)) dlsym(RTLD_NEXT, "tcsetattr");
	rc = real_tcsetattr(fd, actions, settings);
	if (rc < 0 && errno == EINVAL && (settings->c_cflag & PARENB) && is_pty(fd)) {
		line = *settings;
		line.c_cflag &= ~(PARENB | PARODD);
		return real_tcsetattr(fd, actions, &line);
	}
	return rc;
}
